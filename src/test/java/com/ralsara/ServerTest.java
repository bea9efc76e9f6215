/*
 * Base for TARDIS tests: each instance starts its own server, takes the overworld and the TARDIS
 * dimension from it, and logs in two players. Helpers act as a player, by using the spawn item,
 * entering the interior or running a command, and read back that player's saved TARDIS data.
 */
package com.ralsara;

import com.ralsara.data.PlayerTardisData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;
import net.teabs.teabsdoctorwhomod.init.TeabsDoctorWhoModModItems;

/** A new single-player world of the stand-in host, with Alice and Bob logged in at 0 64 0. */
abstract class ServerTest {

    static final String INTERIOR = "teabs_doctor_who_mod:14th_interior_updated";

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel overworld = server.m_129880_(Level.f_46428_);
    final ServerLevel interior = server.m_129880_(
            new ResourceKey<>(new ResourceLocation("teabs_doctor_who_mod", "tardis_dimension")));
    /**
     * Permission level 0 makes neither player an operator.
     */
    final ServerPlayer alice = server.m_6846_().login("Alice", 0);
    final ServerPlayer bob = server.m_6846_().login("Bob", 0);

    /** The player uses the TARDIS spawn item on the block at 10 63 10; answers their exterior. */
    TARDISExteriorEntity spawnTardis(ServerPlayer player) {
        player.mainHand = new ItemStack(TeabsDoctorWhoModModItems.TARDIS_SPAWN_ITEM, 1);
        player.useItemOn(new BlockPos(10, 63, 10));
        // The UUID string loses its four dashes, leaving 32 hex digits after the prefix.
        String ownerTag = "tardis_owner_" + player.m_20148_().toString().replace("-", "");
        // Keeps the last matching entity in the level's list, which is the newest spawned, or null
        // when no entity carries the tag.
        return (TARDISExteriorEntity) overworld.entities.stream()
                .filter(e -> e.tags.contains(ownerTag)).reduce((first, second) -> second).orElse(null);
    }

    /** The player enters the TARDIS dimension, then walks to x, 109, 22. */
    void enterAndWalkTo(ServerPlayer player, double x) {
        player.m_8999_(interior, x, 109, 22, 0, 0);
        // Sets the position again because a dimension-change listener may move the player during
        // the teleport.
        player.setPos(x, 109, 22);
    }

    int run(ServerPlayer player, String command) {
        // Commands the dispatcher does not know, and commands that fail, give 0.
        return server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    static PlayerTardisData state(ServerPlayer player) {
        return PlayerTardisData.get(player);
    }

    static List<Double> position(ServerPlayer player) {
        return List.of(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }
}
