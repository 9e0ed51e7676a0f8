// Stand-in for Minecraft's InteractionHand: the stand-in player uses the main hand only.
package net.minecraft.world;

/**
 * The hand a player uses.
 */
public enum InteractionHand {
    MAIN_HAND
}
