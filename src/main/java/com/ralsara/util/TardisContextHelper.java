/*
 * Forwards push and pop to TardisPlayerContext only when the entity is a ServerPlayer and the
 * level's m_5776_() returns false, and silently ignores every other case. One pair of methods
 * takes the level from the caller, and the other pair reads it from the player's m_9236_().
 */
package com.ralsara.util;

import com.ralsara.data.TardisPlayerContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public final class TardisContextHelper {

    private TardisContextHelper() {}

    public static void push(LevelAccessor world, Entity entity) {
        if (entity instanceof ServerPlayer player
                && world instanceof ServerLevel level
                && !level.m_5776_()) {
            TardisPlayerContext.push(player, level);
        }
    }

    /**
     * Checks the same conditions as push, so a skipped push leads to a skipped pop. Only the level
     * is passed on.
     */
    public static void pop(LevelAccessor world, Entity entity) {
        if (entity instanceof ServerPlayer
                && world instanceof ServerLevel level
                && !level.m_5776_()) {
            TardisPlayerContext.pop(level);
        }
    }

    /**
     * Needs no level argument, because it reads the level from the player itself.
     */
    public static void pushIfServer(Player entity) {
        if (entity instanceof ServerPlayer player
                && !player.m_9236_().m_5776_()) {
            TardisPlayerContext.push(player, player.m_9236_());
        }
    }

    public static void popIfServer(Player entity) {
        if (entity instanceof ServerPlayer player
                && !player.m_9236_().m_5776_()) {
            TardisPlayerContext.pop(player.m_9236_());
        }
    }
}
