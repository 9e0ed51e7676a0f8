// Stand-in for Minecraft's block state Property: a name and how to read a value from text.
package net.minecraft.world.level.block.state.properties;

import java.util.function.Function;

/**
 * A named property of a block state.
 */
public record Property<T>(String name, Function<String, T> parser) {
}
