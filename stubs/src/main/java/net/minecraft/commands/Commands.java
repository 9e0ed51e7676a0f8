// Stand-in for Minecraft's Commands: the builder helper and the server kinds.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/**
 * Helpers for building the server's commands.
 */
public final class Commands {

    /** The kind of server the commands are built for. */
    public enum CommandSelection {
        DEDICATED
    }

    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
