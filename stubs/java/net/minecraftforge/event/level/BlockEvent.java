// Stand-in for Forge's BlockEvent: posted before a block is broken or placed; cancelling it stops the change.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's BlockEvent also holds the block's position and state; this keeps only the level.
 */
public class BlockEvent extends Event {

    private final LevelAccessor level;

    public BlockEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(LevelAccessor level, Player player) {
            super(level);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(LevelAccessor level, Entity entity) {
            super(level);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
