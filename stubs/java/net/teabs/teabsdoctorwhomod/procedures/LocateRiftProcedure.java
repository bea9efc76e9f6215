// Stand-in for the Teabs mod's LocateRiftProcedure: finds a rift where it is used.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class LocateRiftProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        vars.RiftFound = true;
        vars.RiftLocationX = x;
        vars.RiftLocationY = y;
        vars.RiftLocationZ = z;
        vars.syncData(world);
    }
}
