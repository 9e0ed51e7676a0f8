// Stand-in for Minecraft's Player: a held stack and abilities.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * A player holding one stack in the main hand.
 */
public class Player {
    private final ItemStack mainHand;
    private final Abilities abilities = new Abilities();

    public Player(ItemStack mainHand) {
        this.mainHand = mainHand;
    }

    /**
     * The hand is ignored; this stub always returns the main-hand stack.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return mainHand;
    }

    public Abilities getAbilities() {
        return abilities;
    }
}
