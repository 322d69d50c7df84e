// Stand-in for the game's net.minecraft.command.arguments.EntityArgument (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.TranslationTextComponent;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType field_197098_a = new SimpleCommandExceptionType(new TranslationTextComponent("argument.entity.toomany"));
    public static final SimpleCommandExceptionType field_197099_b = new SimpleCommandExceptionType(new TranslationTextComponent("argument.player.toomany"));
    public static final SimpleCommandExceptionType field_197100_c = new SimpleCommandExceptionType(new TranslationTextComponent("argument.player.entities"));
    public static final SimpleCommandExceptionType field_197103_f = new SimpleCommandExceptionType(new TranslationTextComponent("argument.entity.notfound.player"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(s -> new TranslationTextComponent("argument.entity.selector.unknown", s));
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new TranslationTextComponent("argument.entity.invalid"));
    private final boolean single, playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) { this.single = single; this.playersOnly = playersOnly; }

    public static EntityArgument func_197096_c() { return new EntityArgument(true, true); }

    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).func_197347_c(ctx.getSource());
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("pares".indexOf(kind) < 0 || kind == ' ') {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + kind);
            }
            // Bracketed selector options, which the game parses, are rejected here as an unknown
            // selector.
            if (reader.canRead() && reader.peek() == '[') throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + kind + "[");
            selector = new EntitySelector(kind, null, null, kind != 'e');
        } else {
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String text = reader.getString().substring(start, reader.getCursor());
            // The game caps a plain player name at 16 characters; this stub accepts up to 36 and
            // looks any non-UUID text up as a name.
            if (text.isEmpty() || text.length() > 36) {
                reader.setCursor(start);
                throw INVALID.createWithContext(reader);
            }
            UUID uuid = null;
            if (text.length() == 36) {
                try { uuid = UUID.fromString(text); } catch (IllegalArgumentException ignored) {}
            }
            selector = new EntitySelector((char) 0, text, uuid, uuid == null);
        }
        if (single && !selector.func_197346_a()) {
            reader.setCursor(start);
            throw (playersOnly ? field_197099_b : field_197098_a).createWithContext(reader);
        }
        if (playersOnly && !selector.func_197351_b()) {
            reader.setCursor(start);
            throw field_197100_c.createWithContext(reader);
        }
        return selector;
    }
}
