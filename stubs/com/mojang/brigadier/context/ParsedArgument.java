// Stand-in for the game's com.mojang.brigadier.context.ParsedArgument (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final StringRange range;
    private final T result;

    public ParsedArgument(int start, int end, T result) { this.range = StringRange.between(start, end); this.result = result; }

    public T getResult() { return result; }
}
