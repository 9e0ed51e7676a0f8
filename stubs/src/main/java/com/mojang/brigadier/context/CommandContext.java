// Stand-in for Brigadier's CommandContext: the source of the running command.
package com.mojang.brigadier.context;

/**
 * The context a command runs in.
 */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
