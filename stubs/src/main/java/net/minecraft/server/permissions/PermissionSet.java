// Stand-in for Minecraft's PermissionSet.
package net.minecraft.server.permissions;

/**
 * The permissions a command source holds.
 */
@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permissions permission);
}
