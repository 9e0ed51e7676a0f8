// Stand-in for Minecraft's Identifier: a namespaced name.
package net.minecraft.resources;

/**
 * A name in a namespace, written namespace:path.
 */
public record Identifier(String namespace, String path) {

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Reads namespace:path, or a bare path in the default namespace. */
    public static Identifier parse(String text) {
        // Unlike Minecraft, characters are not validated.
        int colon = text.indexOf(':');
        return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
