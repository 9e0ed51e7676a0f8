// Stand-in for Fabric Loader's ModInitializer.
package net.fabricmc.api;

/**
 * A mod's main entrypoint, called once when the server starts.
 */
public interface ModInitializer {
    void onInitialize();
}
