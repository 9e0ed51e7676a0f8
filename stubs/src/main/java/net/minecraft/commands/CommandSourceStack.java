// Stand-in for Minecraft's CommandSourceStack: who runs a command and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;

/**
 * The source of a command: its server, its permissions and the receiver of its replies.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final PermissionSet permissions;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, PermissionSet permissions, Consumer<Component> output) {
        this.server = server;
        this.permissions = permissions;
        this.output = output;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /** Sends the reply to this source; there are no other operators to broadcast to. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
