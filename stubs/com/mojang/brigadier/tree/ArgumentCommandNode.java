// Stand-in for the game's com.mojang.brigadier.tree.ArgumentCommandNode (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name; this.type = type;
    }

    @Override public String getName() { return name; }
    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        T result = type.parse(reader);
        context.withArgument(name, new ParsedArgument<>(start, reader.getCursor(), result));
        context.withNode(this, StringRange.between(start, reader.getCursor()));
    }
    @Override protected String getSortedKey() { return name; }
    @Override public String toString() { return "<argument " + name + ":" + type + ">"; }
}
