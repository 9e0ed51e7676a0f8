// Stand-in for Minecraft's Permissions: the permission the mod asks for.
package net.minecraft.server.permissions;

/**
 * A permission a command source may hold.
 */
public enum Permissions {
    COMMANDS_ADMIN
}
