// Stand-in for Minecraft's Direction: the four horizontal facings.
package net.minecraft.core;

/**
 * A horizontal facing; its text is its lower-case name.
 */
public enum Direction {
    NORTH, SOUTH, EAST, WEST;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
