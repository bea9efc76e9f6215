/*
 * Cancels the mod's right-click procedure for the exterior when a server-side player lacks access
 * to that TARDIS. The procedure receives only coordinates, so the exterior is found by searching
 * for nearby entities whose type string contains tardis_exterior. That entity's TardisOwnerUUID
 * tag is then checked against TardisCompanionData, with m_20310_(2) as an alternative way through.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisCompanionData;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.teabs.teabsdoctorwhomod.procedures.TARDISExteriorRightClickedOnEntityProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates TARDIS access via right-click interaction.
 * This covers interactions initiated by ServerPlayer right-clicking the exterior entity.
 */
@Mixin(value = TARDISExteriorRightClickedOnEntityProcedure.class, remap = false)
public class TARDISExteriorRightClickAccessMixin {

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private static void onRightClick(LevelAccessor world, double x, double y, double z, Entity sourceentity, CallbackInfo ci) {
        if (!(sourceentity instanceof ServerPlayer player) || player.m_9236_().m_5776_()) return;

        // Find exterior entity at this x,y,z
        AABB box = new AABB(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
        // Matching is by substring of the entity type's string form, so any type whose string
        // contains tardis_exterior qualifies.
        List<Entity> entities = world.m_6249_(null, box,
                e -> e.m_6095_().toString().contains("tardis_exterior"));
        // If no exterior is in range, there is nothing to gate and the click proceeds.
        if (entities.isEmpty()) return;

        // If several matching entities fall in the box, only the first one in the returned list is
        // checked.
        Entity exterior = entities.get(0);
        String ownerStr = exterior.getPersistentData().m_128461_("TardisOwnerUUID");
        if (ownerStr.isEmpty()) return;
        // As in the collision gate, a malformed owner string is caught by the
        // IllegalArgumentException handler and the click is allowed.
        try {
            UUID ownerUUID = UUID.fromString(ownerStr);
            ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
            // The click is denied only when hasAccess is false and m_20310_(2) is also false.
            if (!TardisCompanionData.get(overworld)
                    .hasAccess(ownerUUID, player.m_20148_()) && !player.m_20310_(2)) {
                player.m_5661_(
                        Component.m_237113_("§cThe TARDIS doors are locked. You need permission to enter."), true);
                ci.cancel();
            }
        } catch (IllegalArgumentException ignored) {}
    }
}
