// Stand-in for the Teabs mod's StattenheimRemoteRightclickedOnBlockProcedure: calls the TARDIS to the block.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class StattenheimRemoteRightclickedOnBlockProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        vars.X = String.valueOf(x);
        vars.Y = String.valueOf(y);
        vars.Z = String.valueOf(z);
        vars.syncData(world);
    }
}
