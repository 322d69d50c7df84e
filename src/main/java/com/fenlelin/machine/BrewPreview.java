/*
 * Registers a level-2 gated command that previews what brewing would do to the potion the player
 * holds. The held potion's effects serve as the base list. Redstone, glowstone, form and particle
 * settings come from the command's arguments, and the bonuses come from the player's BrewBonuses.
 * The command builds a BrewPlan from these and reports its numbers, the resulting potion's name
 * and one line per effect.
 */
package com.fenlelin.machine;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PotionItem;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class BrewPreview {
    @SubscribeEvent
    public static void register(final RegisterCommandsEvent event) {
        RequiredArgumentBuilder<CommandSource, Integer> glow = Commands.func_197056_a("glowstone", IntegerArgumentType.integer(0, 10));
        // Each form becomes a lowercase literal under glowstone, formatted with Locale.ROOT so the
        // names do not change with the server locale. When hideParticles is omitted, it is passed
        // as false.
        for (BrewPlan.Form form : BrewPlan.Form.values()) glow.then(Commands.func_197057_a(form.name().toLowerCase(Locale.ROOT)).executes(ctx -> run(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "redstone"), IntegerArgumentType.getInteger(ctx, "glowstone"), form, false))
            .then(Commands.func_197056_a("hideParticles", BoolArgumentType.bool()).executes(ctx -> run(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "redstone"), IntegerArgumentType.getInteger(ctx, "glowstone"), form, BoolArgumentType.getBool(ctx, "hideParticles")))));
        // The resulting syntax is brewpreview <redstone 0-10> <glowstone 0-10>
        // <drink|splash|lingering> [hideParticles].
        event.getDispatcher().register(Commands.func_197057_a("brewpreview").requires(source -> source.func_197034_c(2))
            .then(Commands.func_197056_a("redstone", IntegerArgumentType.integer(0, 10)).then(glow)));
    }

    private static int run(final CommandSource source, final int redstone, final int glowstone, final BrewPlan.Form form, final boolean hide) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h(); ItemStack held = player.func_184614_ca();
        // Each failed check sends its own translated message and returns 0 as the command result.
        if (!(held.func_77973_b() instanceof PotionItem)) { source.func_197021_a(new TranslationTextComponent("commands.fenlelin.brewpreview.potion")); return 0; }
        List<EffectInstance> effects = PotionUtils.func_185189_a(held); if (effects.isEmpty()) { source.func_197021_a(new TranslationTextComponent("commands.fenlelin.brewpreview.empty")); return 0; }
        BrewBonuses bonuses = BrewBonuses.forPlayer(player); BrewPlan plan;
        // The chosen form is mapped back to the gunpowder and owlet flags that BrewPlan.form
        // expects: SPLASH sets gunpowder only, and LINGERING sets both. Invalid base effects make
        // the constructor throw, and that error is reported to the source instead of propagating.
        try { plan = new BrewPlan(effects, redstone, glowstone, bonuses.alchemist, bonuses.leonards, form != BrewPlan.Form.DRINK, form == BrewPlan.Form.LINGERING, hide); } catch (IllegalArgumentException ex) { source.func_197021_a(new TranslationTextComponent("commands.fenlelin.brewpreview.invalid")); return 0; }
        source.func_197030_a(new TranslationTextComponent("commands.fenlelin.brewpreview.header", plan.potency, plan.durationMultiplier, plan.bottles, bonuses.leonards, plan.potion().func_151000_E()), false);
        // The amplifier is shown plus one, so amplifier 0 prints as level 1; the duration is
        // printed in ticks.
        for (EffectInstance effect : plan.effects()) source.func_197030_a(new TranslationTextComponent("commands.fenlelin.brewpreview.effect", effect.func_188419_a().func_199286_c(), effect.func_76458_c() + 1, effect.func_76459_b()), false);
        // The command result is the number of effects in the plan.
        return plan.effects().size();
    }
    private BrewPreview() { }
}
