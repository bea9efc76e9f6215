/*
 * Swaps the interior-regeneration procedure for a per-player version, and every path ends in
 * ci.cancel(), so the original body never runs. Guards on the shared MapVariables, the entity's
 * dimension and the level type stop early, messaging a player where possible. For a server player,
 * the player's sector is read from sector data kept on the overworld, the structure is pasted at
 * that sector's X, the door position is written to MapVariables and into the player's saved data,
 * and the player is teleported to the door.
 */
package com.ralsara.mixin;

import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisSectorData;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;
import net.teabs.teabsdoctorwhomod.procedures.RegenerateInteriorProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces RegenerateInteriorProcedure.execute entirely.
 * - Guards against Dematerialized state
 * - Only runs inside the TARDIS dimension
 * - Pastes the 14th Doctor structure at the player's sector and places the coffee machine
 * - Updates the door position in the player's MapVariables, saves it and teleports the player there
 */
@Mixin(value = RegenerateInteriorProcedure.class, remap = false)
public class RegenerateInteriorMixin {

    @Inject(method = {"execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"},
            at = @At("HEAD"), cancellable = true)
    private static void onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // The original procedure never runs; without an entity there is nothing to do
        if (entity == null) {
            // Cancelling before returning matters: a bare return would let the original procedure
            // run.
            ci.cancel();
            return;
        }

        // Read player-scoped MapVariables for guards
        TeabsDoctorWhoModModVariables.MapVariables vars =
                TeabsDoctorWhoModModVariables.MapVariables.get(world);

        // The message goes only to a player on the server side, but the procedure is cancelled in
        // every case.
        if (vars.Dematerialzed) {
            if (entity instanceof Player p && !p.m_9236_().m_5776_())
                p.m_5661_(Component.m_237113_("Command can only be used while Materialized."), false);
            ci.cancel();
            return;
        }

        // Only the path string of the dimension key is compared, so the namespace is not checked.
        String dimPath = entity.m_9236_().m_46472_().m_135782_().m_135815_();
        // Only allow regeneration when the player is actually in the TARDIS dimension
        if (!dimPath.equals("tardis_dimension")) {
            if (entity instanceof Player p && !p.m_9236_().m_5776_())
                p.m_5661_(Component.m_237113_("You must be in the TARDIS dimension to regenerate the TARDIS."), false);
            ci.cancel();
            return;
        }
        // A world that is not a ServerLevel cancels silently, with no message.
        if (!(world instanceof ServerLevel serverLevel)) { ci.cancel(); return; }

        // Paste the 14th Doctor structure at the player's sector location, then spawn
        if (entity instanceof ServerPlayer serverPlayer) {
            // Sector data is always read from the overworld, while the template lookup and paste
            // use the level the procedure was given.
            ServerLevel overworld = serverPlayer.m_20194_().m_129880_(Level.f_46428_);
            if (overworld == null) { ci.cancel(); return; }
            TardisSectorData sectorData = TardisSectorData.get(overworld);
            int sector = sectorData.getSector(serverPlayer.m_20148_());
            // Only X depends on the sector; the paste origin has fixed Y 100 and Z 0, and the
            // coffee machine goes at offset (23, 10, 22) from it, e.g. absX 1000 gives setblock
            // 1000+23 = 1023 110 22.
            int absX   = TardisSectorData.sectorToStructureX(sector);

            StructureTemplate template =
                    serverLevel.m_215082_().m_230359_(
                            new ResourceLocation("teabs_doctor_who_mod", "14th_interior_updated"));

            BlockPos origin = new BlockPos(absX, 100, 0);
            // With no rotation or mirror, template-local coordinates map directly onto the origin;
            // origin is passed as both position and pivot, with block flag 3.
            template.m_230328_(serverLevel, origin, origin,
                    new StructurePlaceSettings()
                        .m_74379_(Rotation.NONE)
                        .m_74377_(Mirror.NONE)
                        .m_74392_(false),
                    serverLevel.f_46441_, 3);

            // Place coffee machine
            CommandSourceStack silentSource =
                    new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, serverLevel, 4, "", Component.m_237119_(), serverLevel.m_7654_(), null).m_81324_();
            // The command uses absolute coordinates, so the source position taken from x, y, z
            // does not affect where the block lands.
            serverLevel.m_7654_().m_129892_().m_230957_(silentSource,
                    "setblock " + (absX + 23) + " 110 22 teabs_doctor_who_mod:coffee_machine");

            vars.Desktop = "Fourteenth";
            vars.DoorPosX = TardisSectorData.sectorToDoorX(sector);
            vars.DoorPosY = TardisSectorData.INTERIOR_DOOR_LOCAL_Y;
            vars.DoorPosZ = TardisSectorData.INTERIOR_DOOR_LOCAL_Z;
            // This syncData call goes through MapVariablesSyncMixin, which sends only to the
            // active context's player, or broadcasts when there is none.
            vars.syncData(world);
            // Saving after the fields are set means the player's stored copy holds the new door
            // position.
            PlayerTardisData data = PlayerTardisData.get(serverPlayer); data.saveFrom(vars); data.save(serverPlayer);

            serverPlayer.m_5661_(Component.m_237113_("TARDIS regenerated."), true);
            // The teleport reads the just-updated door fields and keeps the player's current
            // facing.
            serverPlayer.m_8999_(serverLevel, vars.DoorPosX, vars.DoorPosY, vars.DoorPosZ, serverPlayer.m_146908_(), serverPlayer.m_146909_());
        }

        // Entities that are not a ServerPlayer reach here without anything being pasted or
        // changed.
        ci.cancel();
    }
}
