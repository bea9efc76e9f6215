// Stand-in for Minecraft's CommandSource: where a command's messages go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {

    /** Drops every message. */
    CommandSource f_80164_ = message -> {};

    void m_213846_(Component message);
}
