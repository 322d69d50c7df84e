// Stand-in for the game's com.mojang.brigadier.tree.RootCommandNode (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) {}
    @Override protected String getSortedKey() { return ""; }
    @Override public String toString() { return "<root>"; }
}
