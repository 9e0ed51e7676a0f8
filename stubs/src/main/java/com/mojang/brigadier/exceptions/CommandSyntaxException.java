// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

/**
 * Thrown when input names no command its source may run.
 */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
