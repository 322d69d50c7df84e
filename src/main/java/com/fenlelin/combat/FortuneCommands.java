/*
 * Registers the operator-only /fortune command tree, rooted at a player argument with get, remove,
 * execute and set branches. Each branch reads or changes the target's fortune through
 * PlayerFortunes and reports the outcome with a translated message. Each branch except set returns
 * 1 when a fortune existed or changed and 0 otherwise, so command blocks can test the result; set
 * always returns 1.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.FortuneData;
import com.mojang.brigadier.CommandDispatcher;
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
public final class FortuneCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Forge calls this on its event bus, and the dispatcher overload below holds all the
        // wiring, so it can also be called on its own.
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // A single player argument node is shared by every branch, and all branches must be added
        // before it is attached to the root literal at the end, because Brigadier builds a child
        // node at the moment then is called.
        RequiredArgumentBuilder<CommandSource, EntitySelector> player = Commands.func_197056_a(
                "player", EntityArgument.func_197096_c());
        player.then(Commands.func_197057_a("get").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            FortuneData data = PlayerFortunes.read(target);
            // A missing fortune is shown as "[]", and the false flag keeps this reply to the
            // caller instead of broadcasting it to other operators.
            ctx.getSource().func_197030_a(new TranslationTextComponent("commands.fenlelin.fortune.get",
                    target.func_145748_c_(), data.kind() == null ? "[]" : data.kind().key(), data.remaining()), false);
            return data.kind() == null ? 0 : 1;
        }));
        player.then(Commands.func_197057_a("remove").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            FortuneData data = PlayerFortunes.read(target);
            // take returns the removed kind, or null when there was none, and the data is written
            // back in both cases.
            boolean changed = data.take() != null;
            PlayerFortunes.write(target, data);
            feedback(ctx.getSource(), target, changed ? "removed" : "none");
            return changed ? 1 : 0;
        }));
        player.then(Commands.func_197057_a("execute").executes(ctx -> {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
            boolean changed = PlayerFortunes.execute(target);
            feedback(ctx.getSource(), target, changed ? "executed" : "unavailable");
            return changed ? 1 : 0;
        }));

        // Each fortune can be selected by its short id or by its full key.
        LiteralArgumentBuilder<CommandSource> set = Commands.func_197057_a("set");
        // Each kind adds two literal children under set, one for its id and one for its key, so N
        // kinds give 2N branches, and set must be complete before it is attached below.
        for (FortuneData.Kind kind : FortuneData.Kind.values()) {
            for (String id : new String[]{kind.id, kind.key()}) {
                set.then(Commands.func_197057_a(id).executes(ctx -> {
                    ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                    PlayerFortunes.assign(target, kind);
                    // remaining is read after assign, so the message shows the value the new
                    // fortune starts with, and unlike get this reply is broadcast.
                    ctx.getSource().func_197030_a(new TranslationTextComponent(
                            "commands.fenlelin.fortune.set", target.func_145748_c_(), kind.key(),
                            PlayerFortunes.read(target).remaining()), true);
                    return 1;
                }));
            }
        }
        player.then(set);
        // Permission level 2 is required, so ordinary players can neither see nor run any of these
        // branches.
        dispatcher.register(Commands.func_197057_a("fortune").requires(source -> source.func_197034_c(2))
                .then(player));
    }

    /**
     * The outcome becomes the key suffix: "removed" gives "commands.fenlelin.fortune.removed".
     */
    private static void feedback(CommandSource source, ServerPlayerEntity target, String outcome) {
        // Only the target's display name is passed, so every outcome key takes a single parameter.
        source.func_197030_a(new TranslationTextComponent("commands.fenlelin.fortune." + outcome,
                target.func_145748_c_()), true);
    }

    private FortuneCommands() {
    }
}
