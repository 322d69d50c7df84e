/*
 * Applies set-bonus behavior for two clothing sets, on the server only. damage halves one damage
 * type for players wearing the alchemist set. tick runs its work once per 40 ticks: it removes two
 * effects from alchemist wearers and renews a timed effect for green_witch wearers who meet the
 * block, daytime and forest-biome checks. The two handlers share no state, and each checks
 * ModClothing.hasSet on every call.
 */
package com.fenlelin.combat;

import com.fenlelin.registry.ModClothing;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class WitchArmorEffects {

    /** Alchemist ability 1: magic damage reduced 50% (indirectMagic = potion damage). */
    @SubscribeEvent
    public static void damage(LivingDamageEvent event) {
        // The source name must match exactly, so every other damage source keeps its full amount.
        if (event.getEntityLiving().field_70170_p.field_72995_K
                || !(event.getEntityLiving() instanceof PlayerEntity)
                || !"indirectMagic".equals(event.getSource().func_76355_l())
                || !ModClothing.hasSet(event.getEntityLiving(), "alchemist")) {
            return;
        }
        // For example, 6.0 damage becomes 3.0; the reduced amount replaces the one carried by the
        // event.
        event.setAmount(event.getAmount() * .5F);
    }

    /**
     * Runs every 40 ticks: Alchemist ability 3 clears debuffs (wither/poison);
     * Green Witch ability 1 grants regeneration in forests during the day on grass.
     */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        PlayerEntity player = event.player;
        // Keeping only the END phase stops the body from running twice in one tick, and the modulo
        // limits it to counter values divisible by 40.
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K
                || player.field_70170_p.func_82737_E() % 40 != 0) {
            return;
        }
        if (ModClothing.hasSet(player, "alchemist")) {
            player.func_195063_d(Effects.field_82731_v);
            player.func_195063_d(Effects.field_76436_u);
        }
        if (ModClothing.hasSet(player, "green_witch") && player.field_70170_p.func_72935_r()
                && player.field_70170_p.func_180495_p(player.func_233580_cy_().func_177977_b())
                .func_203425_a(Blocks.field_196658_i)) {
            // A biome with no registry name is skipped, so the key below is built only from a
            // non-null name.
            ResourceLocation biome = player.field_70170_p.func_241828_r()
                    .func_243612_b(Registry.field_239720_u_).func_177774_c(
                            player.field_70170_p.func_226691_t_(player.func_233580_cy_()));
            if (biome != null && BiomeDictionary.hasType(RegistryKey
                    .func_240903_a_(Registry.field_239720_u_, biome), BiomeDictionary.Type.FOREST)) {
                // The effect lasts 80 ticks, twice the 40-tick interval, so it is renewed before
                // it runs out for as long as the conditions hold.
                player.func_195064_c(new EffectInstance(Effects.field_76428_l, 80));
            }
        }
    }

    private WitchArmorEffects() {
    }
}
