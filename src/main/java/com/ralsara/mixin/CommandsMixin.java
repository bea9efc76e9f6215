/*
 * Rewrites a command string before the server runs it, so that a bare tardis_exterior entity
 * selector issued by a player is narrowed to exteriors tagged with that player's stored owner
 * value.
 */
package com.ralsara.mixin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Commands.class)
public class CommandsMixin {

    /**
     * argsOnly with ordinal 0 selects the first String parameter, which is the command text. The
     * returned string replaces it before the method body runs, and the source is captured from the
     * target's own arguments.
     */
    @ModifyVariable(method = "performPrefixedCommand", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private String modifyCommand(String command, CommandSourceStack source) {
        // Only this exact selector text matches. A selector carrying any other argument inside the
        // brackets is left as it is.
        if (command.contains("@e[type=teabs_doctor_who_mod:tardis_exterior]")) {
            Entity entity = source.m_81373_();
            if (entity instanceof ServerPlayer sp) {
                String ownerStr = sp.getPersistentData().m_128461_("TardisExitOwnerUUID");
                // An empty stored value leaves the command unchanged. Otherwise, a value of
                // "ab-cd" becomes the tag tardis_owner_abcd, and every occurrence of the bare
                // selector gains ",tag=tardis_owner_abcd".
                if (!ownerStr.isEmpty()) {
                    String ownerTag = "tardis_owner_" + ownerStr.replace("-", "");
                    return command.replace("@e[type=teabs_doctor_who_mod:tardis_exterior]", "@e[type=teabs_doctor_who_mod:tardis_exterior,tag=" + ownerTag + "]");
                }
            }
        }
        return command;
    }
}
