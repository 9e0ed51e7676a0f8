package com.ralnerix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Utility class for activating End Portals when unlocking The End.
 * Spawns the portal blocks inside completed frames.
 */
public class PortalActivator {
    
    /**
     * Activates all blocked End Portal locations.
     * For each stored portal position whose frame is still complete, this spawns portal blocks.
     * 
     * @param server the Minecraft server
     * @param state the RalnerixState containing blocked portals
     * @return the number of portals that were successfully activated
     */
    public static int activateBlockedPortals(MinecraftServer server, RalnerixState state) {
        // Iterating a copy lets entries be queued for removal without a concurrent modification
        // error on the stored list.
        List<RalnerixState.PortalLocation> portals = state.getBlockedPortals();
        List<RalnerixState.PortalLocation> toRemove = new ArrayList<>();
        int activatedCount = 0;
        
        for (RalnerixState.PortalLocation portal : portals) {
            ServerLevel level = server.getLevel(portal.getDimension());
            if (level == null) {
                // Entries in dimensions that no longer exist are dropped instead of being retried
                // on every unlock.
                toRemove.add(portal);
                RalnerixMod.LOGGER.warn("Dimension {} not found for portal at {}", 
                    portal.getDimension().identifier(), portal.getPos());
                continue;
            }
            
            BlockPos center = portal.getPos();
            
            // Re-validate the portal structure
            if (isPortalComplete(level, center)) {
                // Portal is still valid, check if portal blocks already exist
                if (!hasPortalBlocks(level, center)) {
                    // Portal blocks don't exist - the portal was never activated
                    activatePortal(level, center);
                    // Only newly filled portals are counted; frames that already contain portal
                    // blocks are removed from the list but not counted.
                    activatedCount++;
                    RalnerixMod.LOGGER.info("Activated portal at {} in {}", 
                        center, portal.getDimension().identifier());
                }
                // Every reachable entry is removed once processed, so the list is empty after an
                // unlock except where levels were missing and logged.
                toRemove.add(portal);
            } else {
                // Portal structure is no longer valid (blocks broken/changed)
                toRemove.add(portal);
                RalnerixMod.LOGGER.info("Portal at {} in {} is no longer complete, removing from blocked list", 
                    center, portal.getDimension().identifier());
            }
        }
        
        // Remove processed portals from the list
        for (RalnerixState.PortalLocation portal : toRemove) {
            // Removal happens after the loop so the iteration over the copy is not affected by
            // changes to the state.
            state.removeBlockedPortal(portal.getDimension(), portal.getPos());
        }
        
        return activatedCount;
    }
    
    /**
     * Checks if the 12-block portal frame is complete (all 12 positions have eyes).
     */
    private static boolean isPortalComplete(Level level, BlockPos center) {
        BlockPos[] framePositions = getFramePositions(center);
        
        for (BlockPos pos : framePositions) {
            BlockState state = level.getBlockState(pos);
            // The block check comes first because getValue(HAS_EYE) would throw on a block without
            // that property.
            if (state.getBlock() != Blocks.END_PORTAL_FRAME) {
                return false;
            }
            if (!state.getValue(EndPortalFrameBlock.HAS_EYE)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Checks if the center of the portal already has portal blocks.
     */
    private static boolean hasPortalBlocks(Level level, BlockPos center) {
        // Check the 3x3 interior
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos pos = center.offset(x, 0, z);
                // A single portal block anywhere in the 3x3 interior counts as already active,
                // which stops the interior being filled twice.
                if (level.getBlockState(pos).getBlock() == Blocks.END_PORTAL) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Activates a portal by filling its 3x3 interior with portal blocks.
     */
    private static void activatePortal(Level level, BlockPos center) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // UPDATE_ALL both notifies neighbours and sends the change to clients so players see
                // the portal appear.
                BlockPos pos = center.offset(x, 0, z);
                // Set directly to the end portal block
                level.setBlock(pos, Blocks.END_PORTAL.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
    
    /**
     * Gets the positions of all 12 frame blocks surrounding a 3x3 interior.
     * 
     * @param center the center of the 3x3 interior
     * @return array of 12 frame positions
     */
    private static BlockPos[] getFramePositions(BlockPos center) {
        // Only the 12 edge blocks of the 5x5 ring are listed; the four corners at offsets of plus
        // or minus 2 on both axes are not part of a frame.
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
