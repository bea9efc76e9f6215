// Stand-in for Forge's PlayerInteractEvent: posted before a right-click is handled; cancelling it stops the click.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Forge's interact events also carry hand, position and face; these hold only the player.
 */
public class PlayerInteractEvent extends PlayerEvent {

    public PlayerInteractEvent(Player player) {
        super(player);
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player) {
            super(player);
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Player player) {
            super(player);
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player);
        }
    }
}
