/*
 * Wraps each tick of the exterior entity so that, while the tick runs, TardisPlayerContext holds
 * the owner player whose UUID string is stored in the entity's persistent data. The head hook
 * resolves that owner, pushes it, and records success in a per-entity flag. The tail hook acts
 * only when the flag is set: it writes a TMDATA string built from the level's map variables into
 * the custom name, then pops the context. The flag keeps each pop paired with a push from the same
 * tick.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisPlayerContext;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pushes the TARDIS owner into TardisPlayerContext before the exterior tick runs,
 * and syncs the TMDATA custom name and pops the context after the tick.
 */
@Mixin(value = TARDISExteriorEntity.class, remap = false)
public class TARDISExteriorTickMixin {

    /**
     * Tells the tail hook whether this entity's head hook pushed a context during the current
     * tick, so it pops only what was pushed.
     */
    @Unique private boolean ralsaRa_tickPushed = false;

    @Inject(method = "m_6075_()V", at = @At("HEAD"))
    private void onTickHead(final CallbackInfo ci) {
        // Cleared first so a value left from an earlier tick cannot cause a pop when this tick
        // returns early below.
        ralsaRa_tickPushed = false;

        TARDISExteriorEntity self = (TARDISExteriorEntity) (Object) this;
        if (self.m_9236_().m_5776_()) return;

        String ownerUUIDStr = self.getPersistentData().m_128461_("TardisOwnerUUID");
        // An empty owner string means no owner is stored, so nothing is pushed and the flag stays
        // false.
        if (ownerUUIDStr.isEmpty()) return;

        UUID ownerUUID;
        try {
            // A malformed UUID string throws here and is handled the same as having no owner.
            ownerUUID = UUID.fromString(ownerUUIDStr);
        } catch (IllegalArgumentException e) {
            return;
        }

        ServerPlayer owner = self.m_9236_().m_7654_().m_6846_().m_11259_(ownerUUID);
        // When the lookup by UUID gives null, no context is pushed.
        if (owner == null) return;

        TardisPlayerContext.push(owner, self.m_9236_());
        ralsaRa_tickPushed = true;
    }

    @Inject(method = "m_6075_()V", at = @At("TAIL"))
    private void onTickTail(final CallbackInfo ci) {
        if (!ralsaRa_tickPushed) return;

        TARDISExteriorEntity self = (TARDISExteriorEntity) (Object) this;
        if (!self.m_9236_().m_5776_()) {
            TeabsDoctorWhoModModVariables.MapVariables vars =
                    TeabsDoctorWhoModModVariables.MapVariables.get(self.m_9236_());
            // Four values joined by colons in a fixed order, e.g. values A, B, C, D give
            // "TMDATA:A:B:C:D", so any code that reads the name must split it in the same order.
            String syncStr = "TMDATA:" + vars.Exterior + ":" + vars.Dematerialzed + ":" + vars.Open + ":" + vars.Shields;

            Component currentName = self.m_7770_();
            // Only update the custom name (kept invisible) when the synced state changed.
            if (currentName == null || !currentName.getString().equals(syncStr)) {
                self.m_6593_(Component.m_237113_(syncStr));
                self.m_20340_(false);
            }

            // Popped under the same level check the head hook used before pushing, so pop and push
            // stay paired.
            TardisPlayerContext.pop(self.m_9236_());
        }
        ralsaRa_tickPushed = false;
    }
}
