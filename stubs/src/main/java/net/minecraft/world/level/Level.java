// Stand-in for Minecraft's Level: a dimension's blocks kept in memory.
package net.minecraft.world.level;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A dimension of the world; places where nothing was set hold air.
 */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
    /** Saved as the dimension's identifier text. */
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = Codec.of(
        key -> new JsonPrimitive(key.identifier().toString()),
        json -> new ResourceKey<>(Identifier.parse(json.getAsString())));

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;

    public Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the block; the flags (neighbour updates, client sync) mean nothing here. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        // Always true, even for an unchanged state; Minecraft's returns false when nothing
        // changed.
        return true;
    }
}
