// Stand-in for Minecraft's Item: items are compared by identity.
package net.minecraft.world.item;

/**
 * An item type.
 */
public class Item {
}
