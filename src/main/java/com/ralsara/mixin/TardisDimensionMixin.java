/*
 * Replaces the procedure that runs when a player enters the TARDIS dimension. It places a separate
 * interior structure for each player at an x offset taken from that player's sector, adds a coffee
 * machine relative to it, and records the door position in the shared map variables. It then
 * copies those variables into the player's saved data and teleports the player to their own door.
 * The acting player comes from TardisPlayerContext, so that context must already be set when the
 * procedure fires.
 */
package com.ralsara.mixin;

import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisPlayerContext;
import com.ralsara.data.TardisSectorData;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;
import net.teabs.teabsdoctorwhomod.procedures.TardisDimensionPlayerEntersDimensionProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multi-player version of TardisDimensionPlayerEntersDimensionProcedure.
 *
 * Each player gets their own interior structure, placed at a unique sector
 * location. Players are teleported to their specific interior rather than
 * a shared one.
 */
@Mixin(value = TardisDimensionPlayerEntersDimensionProcedure.class, remap = false)
public class TardisDimensionMixin {

    /**
     * The cancel comes first, so every early return below leaves the dimension entry with no
     * interior handling at all.
     */
    @Inject(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void onExecute(final LevelAccessor world, final double x,
                                   final double y, final double z,
                                   final CallbackInfo ci) {
        // Cancel the original — we handle everything here
        ci.cancel();

        var vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        // Once InteriorLoad is true, later entries skip placement and teleport entirely.
        if (vars.InteriorLoad) return;

        if (!(world instanceof ServerLevel serverLevel)) return;

        // If no active player has been placed in context for this world, nothing is built.
        ServerPlayer player = TardisPlayerContext.getActivePlayer(world);
        if (player == null) return;

        // Get or assign this player's sector
        ServerLevel overworld = serverLevel.m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        TardisSectorData sectorData = TardisSectorData.get(overworld);
        int sector = sectorData.getSector(player.m_20148_());
        int structureX = TardisSectorData.sectorToStructureX(sector);

        // Place the interior structure at the player's sector
        StructureTemplate template = serverLevel.m_215082_()
            .m_230359_(new ResourceLocation("teabs_doctor_who_mod", "14th_interior_updated"));
        // Interiors differ only in x. Every player's structure sits at y 100, z 0.
        BlockPos origin = new BlockPos(structureX, 100, 0);
        // The structure is placed with no rotation or mirroring. The other fixed offsets below
        // depend on this, and the last argument is the block update flag 3.
        template.m_230328_(serverLevel, origin, origin,
            new StructurePlaceSettings()
                .m_74379_(Rotation.NONE)
                .m_74377_(Mirror.NONE)
                .m_74392_(false),
            serverLevel.f_46441_, 3);

        // Place coffee machine using a silent command source
        var silentSource = new CommandSourceStack(
            CommandSource.f_80164_,
            new Vec3(x, y, z),
            Vec2.f_82462_,
            serverLevel,
            4, "",
            Component.m_237119_(),
            serverLevel.m_7654_(),
            null
        ).m_81324_();

        // The coffee machine sits 23 blocks along x, 10 blocks up and 22 blocks along z from the
        // structure origin. For example, a structureX of 1000 puts it at 1023 110 22.
        serverLevel.m_7654_().m_129892_().m_230957_(silentSource,
            "setblock " + (structureX + 23) + " 110 22 teabs_doctor_who_mod:coffee_machine");

        // Mark interior as loaded — use this player's door position
        vars.InteriorLoad = true;
        vars.Desktop = "Fourteenth";
        // The door fields use the same sector formulas as the spawn handler, so a preset door
        // position and this one agree.
        vars.DoorPosX = TardisSectorData.sectorToDoorX(sector);
        vars.DoorPosY = TardisSectorData.INTERIOR_DOOR_LOCAL_Y;
        vars.DoorPosZ = TardisSectorData.INTERIOR_DOOR_LOCAL_Z;
        vars.syncData(world);

        // Save this player's interior state
        PlayerTardisData data = PlayerTardisData.get(player);
        // Variables are synced and then saved per player, so the teleport below and the stored
        // data use the same door coordinates.
        data.saveFrom(vars);
        data.save(player);

        // Teleport to THIS player's interior door position
        player.m_8999_(serverLevel,
            vars.DoorPosX, vars.DoorPosY, vars.DoorPosZ,
            player.m_146908_(), player.m_146909_());
    }
}
