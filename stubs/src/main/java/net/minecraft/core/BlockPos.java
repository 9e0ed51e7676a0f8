// Stand-in for Minecraft's BlockPos: only what the mod and the stand-in server use.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

/**
 * A block position; equal positions have equal coordinates.
 */
public record BlockPos(int x, int y, int z) {

    /** Saved as a list of three ints. */
    public static final Codec<BlockPos> CODEC = Codec.of(pos -> {
        JsonArray array = new JsonArray();
        array.add(pos.x);
        array.add(pos.y);
        array.add(pos.z);
        return array;
    }, json -> {
        JsonArray array = json.getAsJsonArray();
        return new BlockPos(array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt());
    });

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }
}
