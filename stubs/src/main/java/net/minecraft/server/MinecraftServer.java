// Stand-in for Minecraft's MinecraftServer: it holds only the overworld.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * A server whose world folder holds the overworld's data under data/.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels;

    public MinecraftServer(Path worldFolder) {
        levels = Map.of(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder.resolve("data")));
    }

    /** Gives null for a dimension this server lacks. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }
}
