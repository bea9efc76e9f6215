package com.ralsara.mixin;

import com.ralsara.data.PlayerTardisData;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controls whether the exterior entity is "pickable" on the server.
 *
 *  - Client side and exteriors without a valid owner tag keep the original behaviour.
 *  - If the owner is offline, the exterior is pickable.
 *  - Otherwise it is pickable unless the owner's TARDIS is in manual flight.
 */
@Mixin(value = TARDISExteriorEntity.class, remap = false)
public class TARDISExteriorSolidMixin {

    @Inject(method = "m_5829_()Z", at = @At("HEAD"), cancellable = true)
    private void onIsPickable(CallbackInfoReturnable<Boolean> cir) {
        TARDISExteriorEntity self = (TARDISExteriorEntity)(Object)this;
        if (self.m_9236_().m_5776_()) return; // let client evaluate normally

        String ownerUUIDStr = self.getPersistentData().m_128461_("TardisOwnerUUID");
        if (ownerUUIDStr.isEmpty()) return;
        UUID ownerUUID;
        try {
            ownerUUID = UUID.fromString(ownerUUIDStr);
        } catch (IllegalArgumentException e) {
            return;
        }

        ServerPlayer owner = self.m_9236_().m_7654_()
                .m_6846_().m_11259_(ownerUUID);
        if (owner == null) {
            // Owner is not on the server: keep the exterior pickable
            cir.setReturnValue(true);
            return;
        }

        PlayerTardisData data = PlayerTardisData.get(owner);
        // While the owner flies manually, the exterior is not pickable
        cir.setReturnValue(!data.ManualFlight);
    }
}
