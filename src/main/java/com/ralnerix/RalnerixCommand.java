package com.ralnerix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * Command handler for /ralnerix commands.
 * All commands require admin command permission.
 */
public class RalnerixCommand {
    
    /**
     * Registers the /ralnerix command tree.
     * 
     * @param dispatcher the command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires() check sits on the root literal, so both subcommands and the bare /ralnerix
        // inherit the admin permission gate.
        dispatcher.register(Commands.literal("ralnerix")
            .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
            .then(Commands.literal("toggle")
                .executes(RalnerixCommand::executeToggle))
            .then(Commands.literal("status")
                .executes(RalnerixCommand::executeStatus))
            .executes(RalnerixCommand::executeStatus)  // Default to status
        );
    }
    
    /**
     * Executes the toggle subcommand.
     * Toggles the End lock state and activates any stored portals when unlocking.
     */
    private static int executeToggle(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        RalnerixState state = RalnerixState.getServerState(source.getServer());
        
        // toggle() returns the new value, so false here means the End was just unlocked and true
        // means it was just locked.
        boolean newState = state.toggle();
        
        // Stored portals are only activated on the locked-to-unlocked transition; locking again
        // leaves the stored list untouched.
        if (!newState) {
            // We just unlocked - activate all stored portals
            int activatedCount = PortalActivator.activateBlockedPortals(source.getServer(), state);
            
            source.sendSuccess(() -> Component.literal("The End has been ")
                .append(Component.literal("UNLOCKED").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                .append(Component.literal("!"))
                .withStyle(ChatFormatting.WHITE), true);
            
            if (activatedCount > 0) {
                // The second argument true broadcasts the message to other operators; the purely
                // informational lines pass false so only the caller sees them.
                source.sendSuccess(() -> Component.literal("Activated " + activatedCount + " portal(s)!")
                    .withStyle(ChatFormatting.AQUA), true);
            } else {
                source.sendSuccess(() -> Component.literal("No blocked portals to activate.")
                    .withStyle(ChatFormatting.GRAY), false);
            }
        } else {
            source.sendSuccess(() -> Component.literal("The End has been ")
                .append(Component.literal("LOCKED").withStyle(ChatFormatting.RED, ChatFormatting.BOLD))
                .append(Component.literal("!"))
                .withStyle(ChatFormatting.WHITE), true);
            source.sendSuccess(() -> Component.literal("End portals will no longer activate.")
                .withStyle(ChatFormatting.GRAY), false);
        }
        
        RalnerixMod.LOGGER.info("End lock toggled to: {}", newState ? "LOCKED" : "UNLOCKED");
        // Returning 1 reports success to Brigadier regardless of how many portals were activated.
        return 1;
    }
    
    /**
     * Executes the status subcommand.
     * Shows the current lock state and number of blocked portals.
     */
    private static int executeStatus(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        RalnerixState state = RalnerixState.getServerState(source.getServer());
        
        boolean isLocked = state.isLocked();
        // getBlockedPortals() returns a copy, so taking its size here does not touch the stored
        // list.
        int blockedCount = state.getBlockedPortals().size();
        
        if (isLocked) {
            source.sendSuccess(() -> Component.literal("The End is currently ")
                .append(Component.literal("LOCKED").withStyle(ChatFormatting.RED, ChatFormatting.BOLD))
                .withStyle(ChatFormatting.WHITE), false);
        } else {
            source.sendSuccess(() -> Component.literal("The End is currently ")
                .append(Component.literal("UNLOCKED").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                .withStyle(ChatFormatting.WHITE), false);
        }
        
        // The count line is omitted at zero rather than printing "Blocked portals: 0".
        if (blockedCount > 0) {
            source.sendSuccess(() -> Component.literal("Blocked portals: " + blockedCount)
                .withStyle(ChatFormatting.GRAY), false);
        }
        
        return 1;
    }
}
