package com.ralnerix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for the Ralnerix mod.
 * Handles initialization and registers all mod components.
 */
public class RalnerixMod implements ModInitializer {
    
    public static final String MOD_ID = "ralnerix";
    /**
     * The same logger is shared by every class in the mod for all lock, portal and error messages.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Ralnerix mod...");
        
        // Register block tracking for End portals
        PortalTracker.register();
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Registration runs inside the callback so the command tree is rebuilt whenever the
            // server recreates its dispatcher.
            RalnerixCommand.register(dispatcher);
        });
        
        LOGGER.info("Ralnerix mod initialization complete.");
    }
}
