/*
 * Registers a "companion" command with grant and revoke subcommands, each taking one player
 * argument. The sender is treated as the TARDIS owner, and the change goes into the companion data
 * held on the overworld.
 */
package com.ralsara.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralsara.data.TardisCompanionData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class CompanionCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("companion")
                .then(Commands.m_82127_("grant")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> grant(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("revoke")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> revoke(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
        );
    }

    /**
     * Adds the target to the sender's companion set, confirms to the sender and notifies the
     * target. Returning 1 reports one success to the dispatcher, and granting a player already
     * present leaves the set unchanged.
     */
    private static int grant(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer owner = source.m_81375_();
        // Both subcommands fetch companion data from the overworld, so a grant holds no matter
        // which dimension the sender is in.
        ServerLevel overworld = source.m_81377_().m_129880_(Level.f_46428_);
        TardisCompanionData.get(overworld).addCompanion(owner.m_20148_(), target.m_20148_());
        source.m_288197_(() -> Component.m_237113_("§aGranted TARDIS access to " + target.m_6302_()), false);
        target.m_5661_(Component.m_237113_("§bYou have been granted access to " + owner.m_6302_() + "'s TARDIS."), false);
        return 1;
    }

    /**
     * Unlike grant, this sends the revoked player no message, and it still returns 1 when that
     * player was never granted.
     */
    private static int revoke(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer owner = source.m_81375_();
        ServerLevel overworld = source.m_81377_().m_129880_(Level.f_46428_);
        TardisCompanionData.get(overworld).removeCompanion(owner.m_20148_(), target.m_20148_());
        source.m_288197_(() -> Component.m_237113_("§cRevoked TARDIS access for " + target.m_6302_()), false);
        return 1;
    }
}
