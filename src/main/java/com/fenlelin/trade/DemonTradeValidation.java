/*
 * Checks the demon trade table during common setup and throws if any part of it fails. It first
 * generates every entry at every level against the live item registry and checks for non-empty,
 * within-stack results and prices. Then it runs each career from level 1 to 5, confirming that
 * each level-up happens and that the state survives an NBT round trip.
 */
package com.fenlelin.trade;

import java.util.Random;

import net.minecraft.item.MerchantOffer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "fenlelin", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DemonTradeValidation {
  @SubscribeEvent
  public static void setup(FMLCommonSetupEvent event) {
    event.enqueueWork(() -> {
      int registered = 0;
      // A fixed seed makes every setup run draw the same offers, so a failure can be repeated.
      Random random = new Random(85);
      for (String career : DemonTrades.careers()) {
        for (int level = 1; level <= 5; level++) {
          // Uses the full entry list rather than a random selection, so every defined entry is
          // generated once.
          for (DemonTrades.Entry entry : DemonTrades.entries(career, level)) {
            MerchantOffer offer = DemonTrades.generate(entry, random, false);
            if (offer.func_222200_d().func_190926_b() || offer.func_222205_b().func_190926_b()
              || offer.func_222200_d().func_190916_E() > offer.func_222200_d().func_77976_d()) {
              throw new IllegalStateException("Invalid registered demon trade");
            }
            registered++;
          }
        }
      }

      for (String career : DemonTrades.careers()) {
        DemonMerchantState state = new DemonMerchantState(career);
        state.open(random, false);
        for (int expected = 2; expected <= 5; expected++) {
          // Buying the newest, never-sold offer always schedules a restock, and the 40 ticks then
          // perform it.
          state.completeTrade(state.offers().get(state.offers().size() - 1), null, random);
          for (int tick = 0; tick < 40; tick++) {
            state.tick(false, true, random);
          }
          if (state.level() != expected) {
            throw new IllegalStateException("Demon career failed to advance");
          }
          state = DemonMerchantState.load(state.save());
        }
        // Two offers for each of levels 1 to 4 plus one at level 5 gives 9.
        if (state.offers().size() != 9) {
          throw new IllegalStateException("Incorrect final demon offer count");
        }
      }
      LogManager.getLogger().info(
        "Verified all three demon merchant lifecycles through level five and NBT reload");
      LogManager.getLogger().info(
        "Verified {} demon trade definitions against live registries", registered);
    });
  }

  private DemonTradeValidation() {
  }
}
