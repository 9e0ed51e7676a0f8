// Stand-in for Minecraft's DataFixTypes: the stand-in storage runs no data fixes.
package net.minecraft.util.datafix;

/**
 * The kind of saved data, for upgrading old saves.
 */
public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
