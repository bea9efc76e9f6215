// Stand-in for the Teabs mod's ExitManualFlightMessage: its key press ends manual flight.
package net.teabs.teabsdoctorwhomod.network;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExitManualFlightMessage {
    public static void pressAction(Player entity, int type, int pressedms) {
        Level world = entity.m_9236_();
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(world);
        vars.ManualFlight = false;
        vars.syncData(world);
    }
}
