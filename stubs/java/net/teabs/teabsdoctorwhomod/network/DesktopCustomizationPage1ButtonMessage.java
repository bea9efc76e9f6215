// Stand-in for the Teabs mod's DesktopCustomizationPage1ButtonMessage: its button regenerates the interior.
package net.teabs.teabsdoctorwhomod.network;

import java.util.HashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.teabs.teabsdoctorwhomod.procedures.RegenerateInteriorProcedure;

public class DesktopCustomizationPage1ButtonMessage {
    public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate) {
        Level world = entity.m_9236_();
        if (buttonID == 0) RegenerateInteriorProcedure.execute(world, x, y, z, entity);
    }
}
