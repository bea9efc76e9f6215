// Stand-in for Minecraft's CommandSourceStack: who runs a command and where its messages go (no stand-in command checks permission).
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {

    private final CommandSource source;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        // Keeps only the source, server and entity; position, rotation, level, permission and
        // names are dropped, where Minecraft's stack stores them.
        this(source, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** The same source, whose messages are dropped. */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, server, entity, true);
    }

    /**
     * Returns this source unchanged; Minecraft's returns one with the given permission level.
     */
    public CommandSourceStack m_81325_(int permission) {
        return this;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (!silent) source.m_213846_(message.get());
    }

    public void m_81352_(Component message) {
        if (!silent) source.m_213846_(message);
    }
}
