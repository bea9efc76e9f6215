// Stand-in for Minecraft's Block: a block whose right-click may run a procedure of its mod.
package net.minecraft.world.level.block;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class Block {

    @FunctionalInterface
    public interface Use {
        void execute(LevelAccessor world, double x, double y, double z, Entity entity);
    }

    /** Runs when a player right-clicks the block; null for a block that does nothing then. */
    public final Use use;

    public Block(Use use) {
        this.use = use;
    }
}
