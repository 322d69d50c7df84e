// Stand-in for the game's com.mojang.brigadier.LiteralMessage (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }

    @Override public String getString() { return string; }
    @Override public String toString() { return string; }
}
