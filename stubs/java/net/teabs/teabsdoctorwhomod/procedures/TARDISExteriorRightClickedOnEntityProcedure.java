// Stand-in for the Teabs mod's TARDISExteriorRightClickedOnEntityProcedure: sends the player in, to the interior door, unless the TARDIS is locked.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class TARDISExteriorRightClickedOnEntityProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity sourceentity) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        if (vars.Locked || !(sourceentity instanceof ServerPlayer player)) return;
        player.m_8999_(player.m_20194_().m_129880_(new ResourceKey<>(new ResourceLocation("teabs_doctor_who_mod", "tardis_dimension"))),
                vars.DoorPosX, vars.DoorPosY, vars.DoorPosZ, player.m_146908_(), player.m_146909_());
    }
}
