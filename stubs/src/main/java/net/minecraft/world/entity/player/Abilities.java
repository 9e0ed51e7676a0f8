// Stand-in for Minecraft's player Abilities.
package net.minecraft.world.entity.player;

/**
 * A player's abilities; instabuild is true in creative mode.
 */
public class Abilities {
    public boolean instabuild;
}
