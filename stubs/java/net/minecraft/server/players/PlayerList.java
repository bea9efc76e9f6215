// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {

    public final List<ServerPlayer> players = new ArrayList<>();
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Logs a player in, in the overworld at 0 64 0; permission level 2 or more makes an operator. */
    public ServerPlayer login(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(server, server.m_129880_(Level.f_46428_), name, permissionLevel);
        player.setPos(0, 64, 0);
        player.m_9236_().entities.add(player);
        players.add(player);
        return player;
    }

    /** Logs a player out: PlayerLoggedOutEvent first, while they are still online. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.m_9236_().entities.remove(player);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_6302_().equals(name)).findFirst().orElse(null);
    }
}
