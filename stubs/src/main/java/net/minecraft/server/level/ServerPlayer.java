// Stand-in for Minecraft's ServerPlayer: system messages go to the given receiver.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A connected player; what it is sent is handed to its receiver.
 */
public class ServerPlayer extends Player {
    private final Consumer<Component> receiver;

    public ServerPlayer(ItemStack mainHand, Consumer<Component> receiver) {
        super(mainHand);
        this.receiver = receiver;
    }

    public void sendSystemMessage(Component message) {
        receiver.accept(message);
    }
}
