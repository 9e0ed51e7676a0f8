// Stand-in for Minecraft's EndPortalFrameBlock: its facing and eye properties.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * The End portal frame; by default it faces north and holds no eye.
 */
public class EndPortalFrameBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", text -> Direction.valueOf(text.toUpperCase()));
    public static final Property<Boolean> HAS_EYE = new Property<>("eye", Boolean::parseBoolean);

    public EndPortalFrameBlock() {
        super("end_portal_frame", Map.of(FACING, Direction.NORTH, HAS_EYE, false));
    }
}
