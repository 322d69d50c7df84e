// Stand-in for the game's com.mojang.brigadier.Command (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
