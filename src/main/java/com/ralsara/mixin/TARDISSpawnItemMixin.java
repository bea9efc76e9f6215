/*
 * Intercepts the TARDIS spawn item's block-use procedure and runs its own version before the
 * original. It refuses players whose stored per-player data shows they already have a TARDIS.
 * Otherwise it spawns the exterior, tags it with the owner's UUID, and looks up the player's
 * sector in overworld-held sector data. It then writes position, dimension and door values into
 * the shared map variables, syncs them, and copies them into the player's own saved data. The
 * original procedure is cancelled on every path, so it never runs.
 */
package com.ralsara.mixin;

import com.ralsara.RalsaRaMod;
import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisSectorData;

import java.text.DecimalFormat;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.init.TeabsDoctorWhoModModEntities;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;
import net.teabs.teabsdoctorwhomod.procedures.TARDISSpawnItemRightclickedOnBlockProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multi-player version of TARDISSpawnItemRightclickedOnBlockProcedure.
 *
 * Blocks any player from spawning a TARDIS if they already have one.
 * When a TARDIS is spawned for a player, the creating player's UUID is
 * stored in the entity's PersistentData under "TardisOwnerUUID" so that
 * onTickHead can look up the right player and push them into context.
 */
@Mixin(value = TARDISSpawnItemRightclickedOnBlockProcedure.class, remap = false)
public class TARDISSpawnItemMixin {

    @Inject(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void onExecute(final LevelAccessor world, final double x,
                                   final double y, final double z,
                                   final Entity entity, final ItemStack itemstack,
                                   final CallbackInfo ci) {
        // Null entities, client-side worlds and non-player users are cancelled with no effect, so
        // only a server player can spawn a TARDIS.
        if (entity == null) { ci.cancel(); return; }
        if (!(world instanceof ServerLevel serverLevel)) { ci.cancel(); return; }
        if (!(entity instanceof ServerPlayer serverPlayer)) { ci.cancel(); return; }

        PlayerTardisData playerData = PlayerTardisData.get(serverPlayer);

        // The check reads the player's own saved flag rather than the shared map variables. This
        // means one player's TARDIS does not block another player.
        if (playerData.ExreriorSurplus) {
            serverPlayer.m_5661_(Component.m_237113_(
                "You already have a TARDIS. Destroy it before spawning another."), true);
            ci.cancel();
            return;
        }

        // Spawn the exterior entity
        Entity spawnedEntity = TeabsDoctorWhoModModEntities.TARDIS_EXTERIOR.get()
            .m_262496_(serverLevel, BlockPos.m_274561_(x, y + 1, z), MobSpawnType.MOB_SUMMONED);
        // Spawning can return null, so this call and the tagging below are skipped in that case,
        // while the item is still consumed.
        if (spawnedEntity != null) spawnedEntity.m_20334_(0, 0, 0);

        // Consume the item
        itemstack.m_41774_(1);

        // Force-load nearby chunks
        serverLevel.m_7654_().m_129892_().m_230957_(
            serverPlayer.m_20203_().m_81325_(4),
            "forceload add ~4 ~4 ~-4 ~-4"
        );

        // Tag the entity as owned by this player and store their UUID
        if (spawnedEntity != null) {
            // The scoreboard-style tag drops hyphens from the UUID, so 123e4567-e89b-... becomes
            // tardis_owner_123e4567e89b...; the next line stores the full hyphenated form for
            // lookup.
            String ownerTag = "tardis_owner_" + serverPlayer.m_20148_().toString().replace("-", "");
            spawnedEntity.m_20049_(ownerTag);
            spawnedEntity.getPersistentData().m_128359_("TardisOwnerUUID",
                serverPlayer.m_20148_().toString());
            spawnedEntity.getPersistentData().m_128379_("Invulnerable", true);
            spawnedEntity.m_20331_(true);
        }

        // Get this player's sector for the interior
        MinecraftServer server = serverPlayer.m_20194_();
        // Sector data is always read from the overworld, so a player's sector is the same
        // whichever dimension they spawn in.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        TardisSectorData sectorData = TardisSectorData.get(overworld);
        int sector = sectorData.getSector(serverPlayer.m_20148_());

        // Update the player's TARDIS state in world map vars
        var vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        // These map variables are shared by the whole world. They hold the acting player's state
        // only until it is copied into that player's data below.
        vars.ExreriorSurplus = true;
        vars.Locked = false;
        vars.Exterior = "PoliceBox";

        // The player's position, not the spawned entity's, is recorded with at most two decimals,
        // so 12.3456 becomes "12.35" and -3.0 becomes "-3".
        DecimalFormat df = new DecimalFormat("##.##");
        vars.X = df.format(entity.m_20185_());
        vars.Y = df.format(entity.m_20186_());
        vars.Z = df.format(entity.m_20189_());
        vars.TargetDimension = dimensionName(entity);

        // Pre-assign interior door position
        if (!vars.InteriorLoad) {
            vars.DoorPosX = TardisSectorData.sectorToDoorX(sector);
            vars.DoorPosY = TardisSectorData.INTERIOR_DOOR_LOCAL_Y;
            vars.DoorPosZ = TardisSectorData.INTERIOR_DOOR_LOCAL_Z;
        }

        // Syncing happens before the copy into player data, so both hold the same values.
        vars.syncData(world);

        // Save persistent player data
        PlayerTardisData updated = PlayerTardisData.get(serverPlayer);
        updated.saveFrom(vars);
        updated.save(serverPlayer);

        RalsaRaMod.LOGGER.info("Player {} spawned TARDIS in sector {}",
            serverPlayer.m_7755_().getString(), sector);

        // This cancel stops the original single-player procedure from also spawning a TARDIS.
        ci.cancel();
    }

    /**
     * Vanilla dimensions are matched by key identity and the mod dimensions by path only, ignoring
     * the namespace. Any unknown dimension falls back to "Overworld".
     */
    private static String dimensionName(final Entity entity) {
        var dim = entity.m_9236_().m_46472_();
        if (dim == Level.f_46428_) return "Overworld";
        if (dim == Level.f_46429_)  return "Nether";
        if (dim == Level.f_46430_)   return "End";
        String path = dim.m_135782_().m_135815_();
        if (path.equals("skaro")) return "Skaro";
        if (path.equals("the_moon")) return "Moon";
        if (path.equals("mars")) return "Mars";
        return "Overworld";
    }
}
