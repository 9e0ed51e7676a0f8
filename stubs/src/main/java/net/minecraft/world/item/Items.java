// Stand-in for Minecraft's Items: the one item the mod checks for.
package net.minecraft.world.item;

/**
 * The known items.
 */
public final class Items {
    public static final Item ENDER_EYE = new Item();

    private Items() {
    }
}
