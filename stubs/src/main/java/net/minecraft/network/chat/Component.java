// Stand-in for Minecraft's chat Component: text that the stand-in server prints plainly.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * A chat message built from literal parts; styles are accepted but not drawn.
 */
public final class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Copies text now; Minecraft keeps the sibling.
     */
    public Component append(Component sibling) {
        text.append(sibling.text);
        return this;
    }

    public Component withStyle(ChatFormatting... formats) {
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
