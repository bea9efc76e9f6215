/*
 * Swaps one player's TARDIS state in and out of the single shared map variables on the overworld,
 * tracking active players on a per-thread stack. push saves the current top player's live state to
 * their NBT and loads the new player's; pop saves the top player's state and reloads the player
 * beneath. Each push is meant to be matched by a pop on the same thread, e.g. push(A), push(B),
 * pop(): A saved, B loaded, B saved, A reloaded.
 */
package com.ralsara.data;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class TardisPlayerContext {

    /** One entry on the context stack. */
    private record Frame(UUID uuid, ServerLevel overworld) {}

    /**
     * Each thread gets its own stack, so frames pushed on one thread are never seen on another.
     */
    private static final ThreadLocal<Deque<Frame>> STACK =
            ThreadLocal.withInitial(ArrayDeque::new);


    public static void push(ServerPlayer player, LevelAccessor world) {
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        // If either the overworld or the variables cannot be obtained, nothing is pushed.
        if (overworld == null) return;

        TeabsDoctorWhoModModVariables.MapVariables vars =
                TeabsDoctorWhoModModVariables.MapVariables.get(overworld);
        if (vars == null) return;

        Deque<Frame> stack = STACK.get();

        // Save the previous player's live state before loading the new one
        if (!stack.isEmpty()) {
            UUID prevUUID = stack.peek().uuid();
            ServerPlayer prevPlayer =
                    player.m_20194_().m_6846_().m_11259_(prevUUID);
            // A previous player who is no longer online is skipped, so their live changes are not
            // saved here.
            if (prevPlayer != null) {
                PlayerTardisData prevData = PlayerTardisData.get(prevPlayer);
                prevData.saveFrom(vars);
                prevData.save(prevPlayer);
            }
        }

        // Load the new player's state
        PlayerTardisData data = PlayerTardisData.get(player);
        data.loadInto(vars);
        vars.m_77762_();

        // The overworld is kept in the frame so pop can reach the server without a player object.
        stack.push(new Frame(player.m_20148_(), overworld));
    }

    /**
     * Pops the current player's frame, saves their state and restores whoever
     * is below in the stack. Safe to call even when nothing is on the stack (no-op).
     */
    public static void pop(LevelAccessor world) {
        Deque<Frame> stack = STACK.get();
        if (stack.isEmpty()) return;

        // The frame is removed before the variables are fetched, so it leaves the stack even when
        // they come back null.
        Frame frame = stack.pop();
        ServerLevel overworld = frame.overworld();

        TeabsDoctorWhoModModVariables.MapVariables vars =
                TeabsDoctorWhoModModVariables.MapVariables.get(overworld);
        if (vars == null) return;

        // Save the outgoing player's final state
        ServerPlayer player = overworld.m_7654_().m_6846_().m_11259_(frame.uuid());
        if (player != null) {
            PlayerTardisData data = PlayerTardisData.get(player);
            data.saveFrom(vars);
            data.save(player);
        }

        // Restore whoever was below in the stack
        if (!stack.isEmpty()) {
            Frame below = stack.peek();
            ServerPlayer belowPlayer =
                    overworld.m_7654_().m_6846_().m_11259_(below.uuid());
            // If the player below has gone offline, the variables keep the popped player's values.
            if (belowPlayer != null) {
                PlayerTardisData belowData = PlayerTardisData.get(belowPlayer);
                belowData.loadInto(vars);
                vars.m_77762_();
            }
        }
    }


    @Nullable
    public static UUID getActive() {
        Deque<Frame> stack = STACK.get();
        return stack.isEmpty() ? null : stack.peek().uuid();
    }

    @Nullable
    public static ServerPlayer getActivePlayer(LevelAccessor world) {
        UUID uuid = getActive();
        if (uuid == null) return null;
        // Only a ServerLevel can resolve the player, and any other accessor yields null.
        if (world instanceof ServerLevel sl) {
            return sl.m_7654_().m_6846_().m_11259_(uuid);
        }
        return null;
    }

    public static boolean isActive() {
        return !STACK.get().isEmpty();
    }
}
