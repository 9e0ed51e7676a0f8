package com.ralnerix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent state storage for the Ralnerix mod.
 * Tracks whether The End is locked and the centers of blocked End Portals.
 */
public class RalnerixState extends SavedData {
    
    /**
     * Represents a blocked End Portal location.
     */
    public static class PortalLocation {
        /**
         * Equality and hashing cover both dimension and position, so identical coordinates in
         * different dimensions count as separate portals.
         */
        private final ResourceKey<Level> dimension;
        private final BlockPos pos;
        
        public PortalLocation(ResourceKey<Level> dimension, BlockPos pos) {
            this.dimension = dimension;
            this.pos = pos;
        }
        
        public ResourceKey<Level> getDimension() { return dimension; }
        public BlockPos getPos() { return pos; }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PortalLocation that = (PortalLocation) o;
            return Objects.equals(dimension, that.dimension) && Objects.equals(pos, that.pos);
        }
        
        @Override
        public int hashCode() {
            return Objects.hash(dimension, pos);
        }
        
        /**
         * Field names "dimension" and "pos" are the saved keys; renaming them stops existing saves
         * from loading these entries.
         */
        public static final Codec<PortalLocation> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(PortalLocation::getDimension),
                BlockPos.CODEC.fieldOf("pos").forGetter(PortalLocation::getPos)
            ).apply(instance, PortalLocation::new)
        );
    }
    
    private boolean locked;
    /**
     * Kept free of duplicates by addBlockedPortal; the list's order follows insertion order.
     */
    private final List<PortalLocation> blockedPortals;
    
    public RalnerixState() {
        this.locked = false;  // Start unlocked by default
        this.blockedPortals = new ArrayList<>();
    }
    
    /**
     * Returns whether The End is currently locked.
     */
    public boolean isLocked() {
        return locked;
    }
    
    /**
     * Sets the lock state of The End.
     * 
     * @param locked true to lock, false to unlock
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // setDirty marks the data for writing on the next save; without it the change would be
        // lost on restart.
        this.setDirty();
    }
    
    /**
     * Toggles the lock state.
     * 
     * @return the new lock state
     */
    public boolean toggle() {
        this.locked = !this.locked;
        this.setDirty();
        return this.locked;
    }
    
    /**
     * Records a blocked End Portal location.
     * 
     * @param dimension the dimension where the portal was blocked
     * @param pos the center block position of the portal
     */
    public void addBlockedPortal(ResourceKey<Level> dimension, BlockPos pos) {
        PortalLocation location = new PortalLocation(dimension, pos);
        // Duplicate centers are ignored, so a portal appears once even if it is blocked again
        // after an eye is removed and put back.
        if (!blockedPortals.contains(location)) {
            blockedPortals.add(location);
            this.setDirty();
            RalnerixMod.LOGGER.info("Added blocked portal at {} in {}", pos, dimension.identifier());
        }
    }
    
    /**
     * Removes a blocked portal location from the list.
     * 
     * @param dimension the dimension of the portal
     * @param pos the center block position of the portal
     */
    public void removeBlockedPortal(ResourceKey<Level> dimension, BlockPos pos) {
        PortalLocation location = new PortalLocation(dimension, pos);
        // List.remove(Object) relies on PortalLocation.equals, so a freshly built location matches
        // the stored one; nothing is marked dirty when no match is found.
        if (blockedPortals.remove(location)) {
            this.setDirty();
            RalnerixMod.LOGGER.info("Removed portal at {} in {}", pos, dimension.identifier());
        }
    }
    
    /**
     * Gets all currently blocked portal locations.
     * 
     * @return a list of blocked portal locations
     */
    public List<PortalLocation> getBlockedPortals() {
        // A copy is returned so callers such as PortalActivator can loop over it while entries are
        // removed from the real list.
        return new ArrayList<>(blockedPortals);
    }
    
    /**
     * Clears all blocked portal locations.
     */
    public void clearBlockedPortals() {
        blockedPortals.clear();
        this.setDirty();
    }
    
    /**
     * Gets the RalnerixState for the given server.
     * Always reads from the overworld as a single source of truth.
     * 
     * @param server the Minecraft server
     * @return the RalnerixState instance
     */
    public static RalnerixState getServerState(MinecraftServer server) {
        // All dimensions share the state stored with the overworld, so the lock is global rather
        // than per dimension.
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) {
            RalnerixMod.LOGGER.error("Failed to get overworld for persistent state!");
            // Return a temporary state that won't be saved
            return new RalnerixState();
        }
        // computeIfAbsent builds a default unlocked state through TYPE when no saved data exists
        // yet.
        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }
    
    // Codec for serialization
    public static final Codec<RalnerixState> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.BOOL.fieldOf("locked").forGetter(state -> state.locked),
            PortalLocation.CODEC.listOf().fieldOf("blockedPortals").forGetter(state -> state.blockedPortals)
        ).apply(instance, (locked, portals) -> {
            // The lambda writes directly into fields, so decoding does not call setDirty and a
            // freshly loaded state is not rewritten straight away.
            RalnerixState state = new RalnerixState();
            state.locked = locked;
            state.blockedPortals.addAll(portals);
            return state;
        })
    );
    
    /**
     * The data is stored under the mod id, so changing MOD_ID makes saved lock data unreachable.
     */
    public static final SavedDataType<RalnerixState> TYPE = new SavedDataType<>(
        Identifier.withDefaultNamespace(RalnerixMod.MOD_ID),
        RalnerixState::new,
        CODEC,
        DataFixTypes.SAVED_DATA_COMMAND_STORAGE
    );
}
