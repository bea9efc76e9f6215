/*
 * Cancels the mod's exterior collision procedure at its start when a server-side player lacks
 * access to the owning TARDIS. The owner UUID comes from the collided entity's TardisOwnerUUID
 * persistent tag. Access is then looked up in TardisCompanionData through the level held in
 * overworld, with the player's m_20310_(2) result as an alternative way through.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisCompanionData;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.procedures.TARDISExteriorPlayerCollidesWithThisEntityProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates TARDIS interior entry when a player collides with the exterior entity.
 * Checks player access against the exterior entity's TardisOwnerUUID tag.
 */
@Mixin(value = TARDISExteriorPlayerCollidesWithThisEntityProcedure.class, remap = false)
public class TARDISExteriorCollideAccessMixin {

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private static void onCollide(LevelAccessor world, Entity entity, Entity sourceentity, CallbackInfo ci) {
        // Only ServerPlayer sources are gated. Any other source, or a player whose level returns
        // true for m_5776_, lets the procedure run unchanged.
        if (!(sourceentity instanceof ServerPlayer player) || player.m_9236_().m_5776_()) return;

        String ownerStr = entity.getPersistentData().m_128461_("TardisOwnerUUID");
        // An entity with an empty owner string is treated as unowned and left open.
        if (ownerStr.isEmpty()) return;
        // A malformed owner string makes UUID.fromString throw IllegalArgumentException, which the
        // catch swallows, so the collision goes ahead unchecked. The same catch also absorbs that
        // exception type if the access lookup throws it.
        try {
            UUID ownerUUID = UUID.fromString(ownerStr);
            ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
            // Denial needs both checks to fail: hasAccess returns false and m_20310_(2) returns
            // false. Either one passing lets the collision proceed.
            if (!TardisCompanionData.get(overworld)
                    .hasAccess(ownerUUID, player.m_20148_()) && !player.m_20310_(2)) {
                player.m_5661_(Component.m_237113_("§cThe TARDIS doors are locked to you."), true);
                // Cancelling at HEAD skips the whole original procedure body.
                ci.cancel();
            }
        } catch (IllegalArgumentException ignored) {}
    }
}
