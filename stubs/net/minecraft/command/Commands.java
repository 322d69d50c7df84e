// Stand-in for the game's net.minecraft.command.Commands (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextComponentUtils;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public Commands(Commands.EnvironmentType environment) {
        // Registers no built-in commands and drops the environment; the game adds its own commands
        // before posting the event.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public int func_197059_a(CommandSource source, String command) {
        StringReader reader = new StringReader(command);
        if (reader.canRead() && reader.peek() == '/') reader.skip();
        try {
            return dispatcher.execute(reader, source);
        } catch (CommandSyntaxException e) {
            source.func_197021_a(TextComponentUtils.func_202465_a(e.getRawMessage()));
            // The game shows a clickable excerpt ending at the cursor; this sends the plain
            // context.
            if (e.getInput() != null && e.getCursor() >= 0) source.func_197021_a(new StringTextComponent(e.getContext()));
            return 0;
        } catch (Exception e) {
            source.func_197021_a(new TranslationTextComponent("command.failed", String.valueOf(e.getMessage())));
            return 0;
        }
    }
    public CommandDispatcher<CommandSource> func_197054_a() { return dispatcher; }

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public enum EnvironmentType {
        ALL, DEDICATED, INTEGRATED
    }
}
