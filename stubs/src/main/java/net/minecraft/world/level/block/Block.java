// Stand-in for Minecraft's Block: a named block type with a default state.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block type; its text is its identifier.
 */
public class Block {
    /** Flags for setBlock: notify neighbours and send the change to clients. */
    public static final int UPDATE_ALL = 3;

    private final String name;
    private final BlockState defaultState;

    public Block(String name, Map<Property<?>, Object> defaults) {
        this.name = name;
        this.defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
