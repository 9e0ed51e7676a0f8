// Stand-in for Minecraft's CommandBuildContext: handed to command registration, unused here.
package net.minecraft.commands;

/**
 * What commands may look up while they are built.
 */
public interface CommandBuildContext {
}
