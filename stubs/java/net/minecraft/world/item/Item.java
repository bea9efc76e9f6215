// Stand-in for Minecraft's Item: an item whose use on a block may run a procedure of its mod.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class Item {

    @FunctionalInterface
    public interface UseOn {
        void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack);
    }

    /** Runs when a player uses the item on a block; null for an item that does nothing then. */
    public final UseOn useOn;

    public Item(UseOn useOn) {
        this.useOn = useOn;
    }
}
