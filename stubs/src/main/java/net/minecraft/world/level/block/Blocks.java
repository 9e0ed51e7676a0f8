// Stand-in for Minecraft's Blocks: the blocks the mod and the stand-in server use.
package net.minecraft.world.level.block;

import java.util.Map;

/**
 * The known blocks.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", Map.of());
    public static final Block END_PORTAL_FRAME = new EndPortalFrameBlock();
    public static final Block END_PORTAL = new Block("end_portal", Map.of());

    private Blocks() {
    }
}
