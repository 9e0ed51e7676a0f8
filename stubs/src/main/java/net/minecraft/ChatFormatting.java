// Stand-in for Minecraft's ChatFormatting: the formats the mod uses.
package net.minecraft;

/**
 * A chat colour or style.
 */
public enum ChatFormatting {
    GOLD, GREEN, AQUA, GRAY, RED, WHITE, BOLD
}
