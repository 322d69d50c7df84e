/*
 * Registers a /pledge command at permission level 2, shaped as pledge <player> get, clear, add
 * <patron> or remove <patron>. Each executor resolves the player argument, fetches DemonPledges
 * for that player's world, and lists or changes the player's patrons by UUID. The add and remove
 * branches get one literal per DemonPledges.Patron constant, named by its id. The changing
 * commands share one feedback message and return the number of changes as the command result.
 */
package com.fenlelin.combat;

import com.fenlelin.world.DemonPledges;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.stream.Collectors;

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
public final class PledgeCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        RequiredArgumentBuilder<CommandSource, EntitySelector> player =
                Commands.func_197056_a("player", EntityArgument.func_197096_c());
        // Lists the patron ids joined with ", ", or "[]" when there are none. For example, two
        // patrons give "a, b" and a result of 2.
        player.then(Commands.func_197057_a("get").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            DemonPledges data = DemonPledges.get(target.func_71121_q());
            String names = data.patrons(target.func_110124_au()).stream().map(
                    patron -> patron.id).collect(Collectors.joining(", "));
            ctx.getSource().func_197030_a(new TranslationTextComponent("commands.fenlelin.pledge.list",
                    target.func_145748_c_(), names.isEmpty() ? "[]" : names), false);
            // The command result is the size of a second patrons lookup, not of the joined string.
            return data.patrons(target.func_110124_au()).size();
        }));
        player.then(Commands.func_197057_a("clear").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            // clear's result is whatever count DemonPledges.clear reports for this player.
            int count = DemonPledges.get(target.func_71121_q()).clear(target.func_110124_au());
            feedback(ctx.getSource(), target, count);
            return count;
        }));
        LiteralArgumentBuilder<CommandSource> add = Commands.func_197057_a("add");
        LiteralArgumentBuilder<CommandSource> remove = Commands.func_197057_a("remove");
        // Each iteration's lambdas capture that iteration's patron, so each literal acts on its
        // own constant. The result is 1 when add or remove returns true and 0 otherwise.
        for (DemonPledges.Patron patron : DemonPledges.Patron.values()) {
            add.then(Commands.func_197057_a(patron.id).executes(ctx -> {
                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                int count = DemonPledges.get(target.func_71121_q()).add(target.func_110124_au(), patron) ? 1 : 0;
                feedback(ctx.getSource(), target, count);
                return count;
            }));
            remove.then(Commands.func_197057_a(patron.id).executes(ctx -> {
                ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                int count = DemonPledges.get(target.func_71121_q()).remove(target.func_110124_au(), patron) ? 1 : 0;
                feedback(ctx.getSource(), target, count);
                return count;
            }));
        }
        // The permission check sits on the root literal, so it guards every subcommand. The add
        // and remove literals are attached under the player argument alongside get and clear.
        event.getDispatcher().register(Commands.func_197057_a("pledge").requires(source ->
                source.func_197034_c(2)).then(player.then(add).then(remove)));
    }

    /**
     * The count comes before the player's name in the translation arguments, and the message is
     * sent with the flag set to true.
     */
    private static void feedback(CommandSource source, ServerPlayerEntity target, int count) {
        source.func_197030_a(new TranslationTextComponent("commands.fenlelin.pledge.changed",
                count, target.func_145748_c_()), true);
    }

    private PledgeCommands() {
    }
}
