// Stand-in for Minecraft's SavedData: data saved with the world when marked dirty.
package net.minecraft.world.level.saveddata;

/**
 * Data that a level saves when it has changed.
 */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
