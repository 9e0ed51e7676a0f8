// Stand-in for Minecraft's InteractionResult.
package net.minecraft.world;

/**
 * What a use of a block came to: PASS leaves it to the next handler.
 */
public enum InteractionResult {
    PASS, SUCCESS
}
