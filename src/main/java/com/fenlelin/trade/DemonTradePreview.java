/*
 * Registers the operator command demontrades, which shows generated demon trades in chat without
 * affecting any real merchant. The per-career form draws one level's offers and lists each offer's
 * price, result and stock. The progression form runs a full DemonMerchantState lifecycle from
 * level 1 to 5: it buys the newest offer, ticks through the countdown and reloads from NBT at
 * every step, then reports level, offer count and earned xp.
 */
package com.fenlelin.trade;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Random;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DemonTradePreview {
  @SubscribeEvent
  public static void commands(RegisterCommandsEvent event) {
    LiteralArgumentBuilder<CommandSource> root = Commands
      .func_197057_a("demontrades")
      .requires(source -> source.func_197034_c(2));

    for (String career : DemonTrades.careers()) {
      // One literal per career, taking a level from 1 to 5 and an optional discounted flag that
      // defaults to false.
      root.then(Commands.func_197057_a(career)
        .then(Commands.func_197056_a("level", IntegerArgumentType.integer(1, 5))
          .executes(context -> preview(context.getSource(), career,
            IntegerArgumentType.getInteger(context, "level"), false))
          .then(Commands.func_197056_a("discounted", BoolArgumentType.bool())
            .executes(context -> preview(context.getSource(), career,
              IntegerArgumentType.getInteger(context, "level"),
              BoolArgumentType.getBool(context, "discounted"))))));
    }

    // Lives under the same root as the career literals, so a career named progression would clash
    // with it.
    LiteralArgumentBuilder<CommandSource> progression = Commands.func_197057_a("progression");
    for (String career : DemonTrades.careers()) {
      progression.then(Commands.func_197057_a(career)
        .executes(context -> progression(context.getSource(), career, false))
        .then(Commands.func_197056_a("discounted", BoolArgumentType.bool())
          .executes(context -> progression(context.getSource(), career,
            BoolArgumentType.getBool(context, "discounted")))));
    }
    root.then(progression);

    event.getDispatcher().register(root);
  }

  /**
   * Uses an unseeded Random, so each run can show different offers. The number of offers shown is
   * returned as the command result.
   */
  private static int preview(CommandSource source, String career, int level, boolean demoted) {
    Random random = new Random();
    int count = 0;
    source.func_197030_a(new TranslationTextComponent(
      "commands.fenlelin.demontrades.header", career, level, demoted), false);
    for (DemonTrades.Entry entry : DemonTrades.select(career, level, random)) {
      MerchantOffer offer = DemonTrades.generate(entry, random, demoted);
      source.func_197030_a(new TranslationTextComponent("commands.fenlelin.demontrades.offer",
        offer.func_222205_b().func_190916_E(), offer.func_222205_b().func_151000_E(),
        offer.func_222200_d().func_190916_E(), offer.func_222200_d().func_151000_E(),
        offer.func_222214_i()), false);
      count++;
    }
    return count;
  }

  private static int progression(CommandSource source, String career, boolean demoted) {
    Random random = new Random();
    DemonMerchantState state = new DemonMerchantState(career);
    state.open(random, demoted);
    source.func_197030_a(new TranslationTextComponent("commands.fenlelin.demontrades.progression",
      career, 1, state.offers().size(), 0), false);
    for (int expected = 2; expected <= 5; expected++) {
      // The last offer was generated most recently and has never been sold. Its first sale always
      // schedules a restock.
      DemonMerchantState.TradeResult trade = state.completeTrade(state.offers().get(state.offers().size() - 1),
        null, random);
      // Forty ticks use up the full countdown, so each pass reaches the next level.
      for (int tick = 0; tick < 40; tick++) {
        state.tick(false, demoted, random);
      }
      // Round-trips through save and load so each reported line reflects the state after a reload.
      state = DemonMerchantState.load(state.save());
      source.func_197030_a(new TranslationTextComponent("commands.fenlelin.demontrades.progression",
        career, state.level(), state.offers().size(), trade.xp), false);
    }
    return state.offers().size();
  }

  private DemonTradePreview() {
  }
}
