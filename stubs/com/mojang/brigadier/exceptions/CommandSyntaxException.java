// Stand-in for the game's com.mojang.brigadier.exceptions.CommandSyntaxException (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    public static BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) { this(type, message, null, -1); }
    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Suppression and stack traces are always off here, whereas Brigadier turns both on unless
        // its static command stack trace switch is set to false.
        super(message.getString(), null, false, false);
        this.type = type; this.message = message; this.input = input; this.cursor = cursor;
    }

    @Override public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at index " + cursor + ": " + context;
    }
    public Message getRawMessage() { return message; }
    public String getContext() {
        if (input == null || cursor < 0) return null;
        StringBuilder sb = new StringBuilder();
        int c = Math.min(input.length(), cursor);
        if (c > CONTEXT_AMOUNT) sb.append("...");
        sb.append(input, Math.max(0, c - CONTEXT_AMOUNT), c).append("<-- here");
        return sb.toString();
    }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
