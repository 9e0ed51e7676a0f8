package com.ralnerix;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Tracks the placement of Ender Eyes in End Portal Frames.
 * Records the position of portals that are being filled while The End is locked.
 */
public class PortalTracker {
    
    /**
     * Registers the block interaction callback for tracking eye placement.
     */
    public static void register() {
        UseBlockCallback.EVENT.register(PortalTracker::onUseBlock);
    }
    
    /**
     * Called when a player uses a block (right-click).
     * Checks if they're placing an Ender Eye into an End Portal Frame.
     */
    private static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hitResult) {
        // Only process on server side
        if (level.isClientSide()) {
            // The lock state lives on the server, so the client side is always passed through to
            // the normal handling.
            return InteractionResult.PASS;
        }
        
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        
        // Check if the block is an End Portal Frame
        if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
            return InteractionResult.PASS;
        }
        
        // Check if the player is holding an Ender Eye
        ItemStack heldItem = player.getItemInHand(hand);
        if (heldItem.getItem() != Items.ENDER_EYE) {
            return InteractionResult.PASS;
        }
        
        // Check if the frame already has an eye
        if (state.getValue(EndPortalFrameBlock.HAS_EYE)) {
            // A frame that already holds an eye is left to vanilla behaviour, so placing an eye
            // there cannot trigger blocking.
            return InteractionResult.PASS;
        }
        
        // Check if The End is locked
        RalnerixState ralnerixState = RalnerixState.getServerState(level.getServer());
        if (!ralnerixState.isLocked()) {
            // When unlocked, vanilla placement runs as normal and creates the portal itself.
            return InteractionResult.PASS;
        }
        
        // Try to find the center of the portal to check if this completes it
        BlockPos portalCenter = findPortalCenter(level, pos);
        if (portalCenter == null) {
            // Frames not part of a correctly oriented 12-frame ring fall through to vanilla, which
            // likewise would not open a portal there.
            return InteractionResult.PASS;
        }
        
        // Check if this eye placement would complete the portal (12 eyes after this one)
        // We need to check if all OTHER frames have eyes
        if (wouldCompletePortal(level, pos, portalCenter)) {
            // Place the eye in this frame (prevent the portal from actually activating)
            level.setBlock(pos, state.setValue(EndPortalFrameBlock.HAS_EYE, true), Block.UPDATE_ALL);
            
            // Consume the eye from the player's inventory (unless in creative)
            if (!player.getAbilities().instabuild) {
                // Creative players keep their item, matching how vanilla eye placement treats
                // them.
                heldItem.shrink(1);
            }
            
            // Store the portal position (the center block)
            ralnerixState.addBlockedPortal(level.dimension(), portalCenter);
            
            // Notify the player
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.literal("The End is locked. Complete this portal after unlocking The End.")
                    .withStyle(ChatFormatting.GOLD));
            }
            
            RalnerixMod.LOGGER.info("Blocked portal completion at {} in {}", portalCenter, level.dimension().identifier());
            
            // SUCCESS ends the interaction so the default eye placement and portal creation do not
            // also run.
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }
    
    /**
     * Finds the center of the End Portal by checking surrounding blocks.
     * The center is the center of the 3x3 portal interior.
     */
    private static BlockPos findPortalCenter(Level level, BlockPos framePos) {
        // Check all possible positions where the frame could be relative to the center
        // The frame is in the outer ring of a 5x5 area, centered on the portal
        
        for (int dx = -2; dx <= 2; dx++) {
            // The search covers the whole 5x5 area around the clicked frame and returns the first
            // center that matches; a frame in the north row, for example, has its center at offset
            // (dx, 0, +2) with dx from -1 to 1.
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos potentialCenter = framePos.offset(dx, 0, dz);
                
                // Verify this is a valid portal center by checking the frame pattern
                if (isValidPortalCenter(level, potentialCenter)) {
                    return potentialCenter;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Checks if the given position is the center of a valid 12-block frame pattern.
     */
    private static boolean isValidPortalCenter(Level level, BlockPos center) {
        // Check north row (z = -2)
        for (int x = -1; x <= 1; x++) {
            BlockPos pos = center.offset(x, 0, -2);
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
                return false;
            }
            // Check frame faces south (toward center)
            if (state.getValue(EndPortalFrameBlock.FACING) != Direction.SOUTH) {
                return false;
            }
        }
        
        // Check south row (z = +2)
        for (int x = -1; x <= 1; x++) {
            BlockPos pos = center.offset(x, 0, 2);
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
                return false;
            }
            // Check frame faces north (toward center)
            if (state.getValue(EndPortalFrameBlock.FACING) != Direction.NORTH) {
                return false;
            }
        }
        
        // Check east column (x = +2)
        for (int z = -1; z <= 1; z++) {
            BlockPos pos = center.offset(2, 0, z);
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
                return false;
            }
            // Check frame faces west (toward center)
            if (state.getValue(EndPortalFrameBlock.FACING) != Direction.WEST) {
                return false;
            }
        }
        
        // Check west column (x = -2)
        for (int z = -1; z <= 1; z++) {
            BlockPos pos = center.offset(-2, 0, z);
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
                return false;
            }
            // Check frame faces east (toward center)
            if (state.getValue(EndPortalFrameBlock.FACING) != Direction.EAST) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Checks if placing an eye at this position would complete the portal.
     * This is true if all other 11 frame positions already have eyes.
     */
    private static boolean wouldCompletePortal(Level level, BlockPos eyePos, BlockPos center) {
        int eyeCount = 0;
        
        // Get all 12 frame positions
        BlockPos[] framePositions = getFramePositions(center);
        
        for (BlockPos pos : framePositions) {
            BlockState state = level.getBlockState(pos);
            // Positions that are not frames are skipped, so the count then stays under 12 and
            // placement is not blocked.
            if (state.getBlock() == Blocks.END_PORTAL_FRAME) {
                // The clicked frame counts as filled even though its eye is not yet placed, since
                // this check runs before placement.
                if (pos.equals(eyePos)) {
                    // This is the position where we're placing the eye
                    eyeCount++;
                } else if (state.getValue(EndPortalFrameBlock.HAS_EYE)) {
                    // Other frames already have eyes
                    eyeCount++;
                }
            }
        }
        
        // If all 12 will have eyes, this completes the portal
        return eyeCount >= 12;
    }
    
    /**
     * Gets the positions of all 12 frame blocks surrounding a 3x3 interior.
     */
    private static BlockPos[] getFramePositions(BlockPos center) {
        // This must list the same 12 offsets as PortalActivator.getFramePositions, or a blocked
        // portal could fail revalidation on unlock.
        return new BlockPos[] {
            // North row (Z = -2)
            center.offset(-1, 0, -2), center.offset(0, 0, -2), center.offset(1, 0, -2),
            // South row (Z = +2)
            center.offset(-1, 0, 2), center.offset(0, 0, 2), center.offset(1, 0, 2),
            // East column (X = +2)
            center.offset(2, 0, -1), center.offset(2, 0, 0), center.offset(2, 0, 1),
            // West column (X = -2)
            center.offset(-2, 0, -1), center.offset(-2, 0, 0), center.offset(-2, 0, 1)
        };
    }
}
