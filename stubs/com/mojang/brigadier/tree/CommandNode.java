// Stand-in for the game's com.mojang.brigadier.tree.CommandNode (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> implements Comparable<CommandNode<S>> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) { this.command = command; this.requirement = requirement; }

    public Command<S> getCommand() { return command; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public boolean canUse(S source) { return requirement.test(source); }

    public void addChild(CommandNode<S> node) {
        // Adding a root node as a child throws UnsupportedOperationException as in Brigadier, but
        // the message text differs: Brigadier's says a RootCommandNode cannot be added as a child
        // to any other CommandNode.
        if (node instanceof RootCommandNode) throw new UnsupportedOperationException("A root node cannot be a child");
        CommandNode<S> child = children.get(node.getName());
        if (child != null) {
            if (node.getCommand() != null) child.command = node.getCommand();
            for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
        } else {
            children.put(node.getName(), node);
            if (node instanceof LiteralCommandNode) literals.put(node.getName(), (LiteralCommandNode<S>) node);
            else if (node instanceof ArgumentCommandNode) arguments.put(node.getName(), (ArgumentCommandNode<S, ?>) node);
        }
    }

    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
        if (literals.isEmpty()) return arguments.values();
        int cursor = input.getCursor();
        while (input.canRead() && input.peek() != ' ') input.skip();
        String text = input.getString().substring(cursor, input.getCursor());
        input.setCursor(cursor);
        LiteralCommandNode<S> literal = literals.get(text);
        return literal != null ? Collections.singleton(literal) : arguments.values();
    }

    public abstract String getName();
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;
    protected abstract String getSortedKey();

    @Override public int compareTo(CommandNode<S> o) {
        if (this instanceof LiteralCommandNode == o instanceof LiteralCommandNode) return getSortedKey().compareTo(o.getSortedKey());
        return o instanceof LiteralCommandNode ? 1 : -1;
    }
}
