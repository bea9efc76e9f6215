// Stand-in for the Teabs mod's item registry: the TARDIS spawn item, whose use on a block runs its procedure.
package net.teabs.teabsdoctorwhomod.init;

import net.minecraft.world.item.Item;
import net.teabs.teabsdoctorwhomod.procedures.TARDISSpawnItemRightclickedOnBlockProcedure;

public class TeabsDoctorWhoModModItems {
    public static final Item TARDIS_SPAWN_ITEM = new Item(TARDISSpawnItemRightclickedOnBlockProcedure::execute);
}
