// Stand-in for the Teabs mod's FlightPanelOnBlockRightClickedProcedure: starts manual flight.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class FlightPanelOnBlockRightClickedProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        vars.ManualFlight = true;
        vars.syncData(world);
    }
}
