// Stand-in for the Teabs mod's ChameleonGUINewButtonMessage: its GUI's button, whose stand-in only syncs the TARDIS state.
package net.teabs.teabsdoctorwhomod.network;

import java.util.HashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ChameleonGUINewButtonMessage {
    public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate) {
        Level world = entity.m_9236_();
        TeabsDoctorWhoModModVariables.MapVariables.get(world).syncData(world);
    }
}
