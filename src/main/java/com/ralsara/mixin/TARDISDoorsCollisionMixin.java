package com.ralsara.mixin;

import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisPlayerContext;
import com.ralsara.data.TardisSectorData;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;
import net.teabs.teabsdoctorwhomod.procedures.TARDISDoorsOpenEntityCollidesInTheBlockProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts TARDISDoorsOpenEntityCollidesInTheBlockProcedure.execute to:
 *
 * HEAD: Find the owner of the sector the player stands in, remember it on the player
 *       and set up the owner's MapVariables context.
 *       Redirect Commands.performPrefixedCommand to replace @e[type=tardis_exterior] with
 *       @e[type=tardis_exterior,tag=tardis_owner_<uuid>], so only the owner's specific exterior
 *       entity is matched (not any other player's TARDIS).
 *
 * TAIL: Pop the owner's context again.
 */
@Mixin(value = TARDISDoorsOpenEntityCollidesInTheBlockProcedure.class, remap = false)
public class TARDISDoorsCollisionMixin {

    // Thread-local so the TAIL can pick up what HEAD stored regardless of nesting
    private static final ThreadLocal<UUID> ACTIVE_OWNER = new ThreadLocal<>();

    // --- HEAD: set up context ---
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"))
    private static void onExecuteHead(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer sp) || sp.m_9236_().m_5776_()) return;
        // Cleared on every server-side collision. A stale owner must not reach the command
        // redirect when this collision is outside any sector.
        sp.getPersistentData().m_128473_("TardisExitOwnerUUID"); // forget the owner of an earlier exit

        // Only apply per-player context when the player is physically inside the TARDIS dimension.
        String dimPath = sp.m_9236_().m_46472_().m_135782_().m_135815_();
        // Outside the TARDIS dimension the tag stays cleared, so the redirect leaves commands
        // unchanged.
        if (!dimPath.equals("tardis_dimension")) return;

        ServerLevel overworld = sp.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) return;
        TardisSectorData sectorData = TardisSectorData.get(overworld);
        // The owner is resolved from the player's X coordinate alone, because sectors are laid out
        // along X.
        UUID ownerUUID = sectorData.getOwnerAtX(sp.m_20185_());
        if (ownerUUID == null) return; // not in any sector — don't apply context
        // Stored on the player because the redirect only gets a CommandSourceStack and recovers
        // the player from its entity.
        sp.getPersistentData().m_128359_("TardisExitOwnerUUID", ownerUUID.toString());
        // Set only once an owner is found. TAIL reads it and always removes it.
        ACTIVE_OWNER.set(ownerUUID);

        // Try online player first
        ServerPlayer owner = sp.m_20194_().m_6846_().m_11259_(ownerUUID);
        if (owner != null) {
            // This push is undone by the pop in TAIL, which repeats the same online lookup.
            TardisPlayerContext.push(owner, world);
            return;
        }

        // Offline owner — load their saved data into the world's MapVariables
        PlayerTardisData offlineData = getOfflinePlayerData(ownerUUID, overworld);
        if (offlineData != null) {
            offlineData.loadInto(TeabsDoctorWhoModModVariables.MapVariables.get(world));
        }
    }

    // --- TAIL: restore the previous context ---
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("TAIL"))
    private static void onExecuteTail(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer sp) || sp.m_9236_().m_5776_()) return;
        UUID ownerUUID = ACTIVE_OWNER.get();
        // Removed before the null check so the thread does not keep a value into a later call.
        ACTIVE_OWNER.remove();
        if (ownerUUID == null) return;

        ServerPlayer owner = sp.m_20194_().m_6846_().m_11259_(ownerUUID);
        if (owner != null) {
            TardisPlayerContext.pop(world);
        }
    }

    // --- Surgical Commands redirect ---
    // Only add ,tag=tardis_owner_<uuid> to @e[type=tardis_exterior], so that only
    // the exterior entity of the TARDIS the player is leaving is targeted.
    @Redirect(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/commands/Commands;m_230957_" +
                              "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"))
    private static int redirectCommands(Commands commands, CommandSourceStack source, String command) {
        Entity entity = source.m_81373_();
        // Only the exact bare selector is rewritten. Selectors with extra arguments pass through
        // unchanged.
        if (entity instanceof ServerPlayer sp && command.contains("@e[type=teabs_doctor_who_mod:tardis_exterior]")) {
            String ownerStr = sp.getPersistentData().m_128461_("TardisExitOwnerUUID");
            if (!ownerStr.isEmpty()) {
                // Hyphens are dropped, so 123e4567-e89b-12d3-a456-426614174000 gives
                // tardis_owner_123e4567e89b12d3a456426614174000.
                String ownerTag = "tardis_owner_" + ownerStr.replace("-", "");
                // Append tag filter to the entity selector
                command = command.replace("@e[type=teabs_doctor_who_mod:tardis_exterior]",
                        "@e[type=teabs_doctor_who_mod:tardis_exterior,tag=" + ownerTag + "]");
            }
        }
        // Always delegates, with the command rewritten or not, and returns its result unchanged.
        return commands.m_230957_(source, command);
    }

    /**
     * Load PlayerTardisData for an offline player.
     * Offline data is not available, so this always returns null.
     */
    private static PlayerTardisData getOfflinePlayerData(UUID uuid, ServerLevel overworld) {
        return null;
    }
}
