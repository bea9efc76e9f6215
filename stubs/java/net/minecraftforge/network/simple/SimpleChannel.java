// Stand-in for Forge's SimpleChannel: delivers a message to each player of its target, who keeps it.
package net.minecraftforge.network.simple;

import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    public void send(PacketDistributor.PacketTarget target, Object message) {
        target.players().forEach(player -> player.received.add(message));
    }
}
