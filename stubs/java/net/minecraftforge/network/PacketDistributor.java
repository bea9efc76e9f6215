// Stand-in for Forge's PacketDistributor: which players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(none -> List.copyOf(MinecraftServer.current.m_6846_().players));

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    /**
     * Players are fixed when the target is built; Forge finds them at send time.
     */
    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument.get()));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public record PacketTarget(List<ServerPlayer> players) {}
}
