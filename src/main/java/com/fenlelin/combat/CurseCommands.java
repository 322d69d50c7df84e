/*
 * Registers an operator-level "/curse <player>" command tree whose subcommands list, clear, add,
 * remove and cast curses on one target player. The add, clear and remove branches read the
 * target's CurseData through PlayerCurses, change it, write it back and broadcast how many entries
 * changed. Add, remove and cast get one child literal per CurseData.Kind, built in a single loop.
 * Cast hands the work to CurseCasting and turns its outcome into a translation key suffix.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.command.arguments.EntitySelector;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class CurseCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Every subcommand hangs under this one argument node, so each executes lambda reads the
        // target from the same "player" argument.
        RequiredArgumentBuilder<CommandSource,EntitySelector> player =
                Commands.func_197056_a("player", EntityArgument.func_197096_c());

        player.then(Commands.func_197057_a("get").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            CurseData data = PlayerCurses.read(target);
            StringBuilder text = new StringBuilder();
            // Builds "id (N ticks)" entries joined by commas. Two active kinds with 100 and 40
            // ticks left give "a (100 ticks), b (40 ticks)".
            for (CurseData.Kind kind : data.active()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(kind.id)
                        .append(" (")
                        .append(data.remaining(kind))
                        .append(" ticks)");
            }
            // With no active curse the builder stays empty and "[]" is shown instead.
            ctx.getSource().func_197030_a(
                    new TranslationTextComponent("commands.fenlelin.curse.list",
                            target.func_145748_c_(),
                            text.length() == 0 ? "[]" : text.toString()),
                    false);
            // The command result is the number of active kinds, so zero means the target has no
            // curse.
            return data.active().size();
        }));

        player.then(Commands.func_197057_a("clear").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            CurseData data = PlayerCurses.read(target);
            // The data is written back even when nothing was cleared, and the count goes to both
            // the feedback and the result.
            int count = data.clear();
            PlayerCurses.write(target, data);
            feedback(ctx.getSource(), target, count);
            return count;
        }));

        LiteralArgumentBuilder<CommandSource> add = Commands.func_197057_a("add");
        LiteralArgumentBuilder<CommandSource> remove = Commands.func_197057_a("remove");
        LiteralArgumentBuilder<CommandSource> cast = Commands.func_197057_a("cast");
        // Each kind's id becomes a literal name under add, cast and remove, so the kind is fixed
        // by the command path rather than parsed.
        for (CurseData.Kind kind : CurseData.Kind.values()) {
            add.then(Commands.func_197057_a(kind.id)
                    .then(Commands.func_197056_a("days", IntegerArgumentType.integer(1, CurseData.MAX_DAYS)).executes(ctx -> {
                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                CurseData data = PlayerCurses.read(target);
                // The boolean from add becomes 1 or 0. The write still happens when add returned
                // false.
                int count = data.add(kind, IntegerArgumentType.getInteger(ctx, "days")) ? 1 : 0;
                PlayerCurses.write(target, data);
                feedback(ctx.getSource(), target, count);
                return count;
            })));

            cast.then(Commands.func_197057_a(kind.id)
                    .then(Commands.func_197056_a("days", IntegerArgumentType.integer(1, CurseData.MAX_DAYS)).executes(ctx -> {
                // The caster is the command source's player, while the target comes from the
                // argument.
                ServerPlayerEntity caster = ctx.getSource().func_197035_h();
                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                CurseCasting.Outcome result = CurseCasting.cast(
                        caster, target, kind, IntegerArgumentType.getInteger(ctx, "days"));
                // Null maps to "rejected". A reflected outcome gives "reflected" if added, else
                // "reflected_duplicate". Otherwise it is "applied" if added, else "duplicate".
                String status = result == null ? "rejected"
                        : result.reflected
                                ? (result.added ? "reflected" : "reflected_duplicate")
                                : (result.added ? "applied" : "duplicate");
                ctx.getSource().func_197030_a(new TranslationTextComponent("commands.fenlelin.curse.cast." + status),
                        true);
                // A reflection counts as success even when nothing was added.
                return result != null && (result.added || result.reflected) ? 1 : 0;
            })));

            remove.then(Commands.func_197057_a(kind.id).executes(ctx -> {
                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                CurseData data = PlayerCurses.read(target);
                int count = data.remove(kind) ? 1 : 0;
                PlayerCurses.write(target, data);
                feedback(ctx.getSource(), target, count);
                return count;
            }));
        }

        // The three literals are attached only after the loop has given each of them its per-kind
        // children.
        player.then(add).then(remove).then(cast);
        // The whole tree needs permission level 2.
        event.getDispatcher().register(Commands.func_197057_a("curse")
                .requires(source -> source.func_197034_c(2))
                .then(player));
    }

    /**
     * Broadcasts the change count and the target's display name to the source and to other
     * operators.
     */
    private static void feedback(CommandSource source, ServerPlayerEntity target, int count) {
        source.func_197030_a(new TranslationTextComponent(
                "commands.fenlelin.curse.changed", count, target.func_145748_c_()), true);
    }

    private CurseCommands() {
    }
}
