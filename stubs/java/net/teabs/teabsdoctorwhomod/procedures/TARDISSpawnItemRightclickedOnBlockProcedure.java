// Stand-in for the Teabs mod's TARDISSpawnItemRightclickedOnBlockProcedure: the spawn item's use on a block; Multi-TARDIS replaces its body, so the stand-in's is empty.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class TARDISSpawnItemRightclickedOnBlockProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
    }
}
