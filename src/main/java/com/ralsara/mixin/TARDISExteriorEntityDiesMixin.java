/*
 * Makes the owner's TardisPlayerContext active for the span of the exterior entity's m_6667_ call
 * and removes it afterwards. The HEAD injection pushes the owner's context and records that in a
 * per-entity flag. The TAIL injection pops only when that flag is set, so each push is matched by
 * one pop on the same level.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisPlayerContext;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the exterior entity dies (m_6667_), the MapVariables of its online owner
 * are made active, and the previous context is restored afterwards.
 */
@Mixin(value = TARDISExteriorEntity.class, remap = false)
public class TARDISExteriorEntityDiesMixin {

    /**
     * Per-instance record of whether the current m_6667_ call on this entity pushed a context; it
     * carries state from HEAD to TAIL.
     */
    private boolean ralsaRa_didPush = false;

    @Inject(method = "m_6667_(Lnet/minecraft/world/damagesource/DamageSource;)V", at = @At("HEAD"))
    private void onDieHead(DamageSource source, CallbackInfo ci) {
        // Cleared first so that a true value left over from an earlier call cannot trigger a pop
        // when this call pushes nothing.
        ralsaRa_didPush = false;
        TARDISExteriorEntity self = (TARDISExteriorEntity)(Object)this;
        if (self.m_9236_().m_5776_()) return;

        String ownerUUIDStr = self.getPersistentData().m_128461_("TardisOwnerUUID");
        if (ownerUUIDStr.isEmpty()) return;

        UUID ownerUUID;
        try {
            ownerUUID = UUID.fromString(ownerUUIDStr);
        } catch (IllegalArgumentException e) {
            return;
        }

        // The owner is looked up by UUID in the server's player list. A null result means no push,
        // and m_6667_ runs with whatever context is already active.
        ServerPlayer owner = self.m_9236_().m_7654_()
                .m_6846_().m_11259_(ownerUUID);

        if (owner != null) {
            // Push the owner's MapVariables during death
            TardisPlayerContext.push(owner, self.m_9236_());
            ralsaRa_didPush = true;
        }
    }

    @Inject(method = "m_6667_(Lnet/minecraft/world/damagesource/DamageSource;)V",
            at = @At("TAIL"))
    private void onDieTail(DamageSource source, CallbackInfo ci) {
        TARDISExteriorEntity self = (TARDISExteriorEntity)(Object)this;
        // This is the same m_5776_ early return as at HEAD, so a side that never pushed never
        // pops.
        if (self.m_9236_().m_5776_()) return;
        if (ralsaRa_didPush) {
            TardisPlayerContext.pop(self.m_9236_());
            ralsaRa_didPush = false;
        }
    }
}
