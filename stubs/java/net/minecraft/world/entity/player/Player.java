// Stand-in for Minecraft's Player: a player, on the server or the client.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {

    protected Player(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Tells the player a message, in the chat or above the hot bar (actionBar). */
    public abstract void m_5661_(Component message, boolean actionBar);
}
