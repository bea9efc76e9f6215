// Stand-in for the Teabs mod's DirectionSelectorSouthOnBlockRightClickedProcedure: the south selector, which changes no TARDIS state.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class DirectionSelectorSouthOnBlockRightClickedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        vars.syncData(world);
    }
}
