/*
 * A Curios accessory item whose behavior is chosen by the Kind constant given at construction.
 * Curios calls curioTick for each slot holding the stack. The switch runs only when the world's
 * field_72995_K flag is false, the wearer is a PlayerEntity, and the slot is the first copy the
 * helper finds. Most kinds act on a fixed tick period. Many of them charge GrimoireMagiaItem.drain
 * first and apply their effect only when it returns true. The GIRDLE case reads and raises a
 * counter kept on the stack through BarkArmor.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Blocks;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class LegacyAccessoryItem extends Item implements ICurioItem {
    /**
     * VAMPIRIC and HECATE have no case in curioTick and land in the default branch; HECATE differs
     * from the others only in its equip sound.
     */
    public enum Kind {
        FORTUNE("fortunes_favor"), TRISKELION("triskelion"), SASH("gluttons_sash"),
        NAZAR("nazar"), REMEDIES("token_of_remedies"), HORSESHOE("horseshoe"),
        GIRDLE("girdle_of_the_dryads"), HELLISH("hellish_bauble"),
        VAMPIRIC("vampiric_amulet"), HECATE("hecates_visage");
        public final String id;
        Kind(String id) { this.id = id; }
    }
    public final Kind kind;
    public LegacyAccessoryItem(Kind kind) { super(new Properties().func_200917_a(1).func_200916_a(ModItems.TAB)); this.kind = kind; }
    @Override public boolean canEquipFromUse(SlotContext slot, ItemStack stack) { return true; }
    /**
     * Because && binds tighter than ||, a player for whom func_184812_l_ holds may always unequip;
     * any other wearer may do so only when EnchantmentHelper.func_190938_b is false for the stack.
     */
    @Override public boolean canUnequip(String identifier, LivingEntity wearer, ItemStack stack) { return wearer instanceof PlayerEntity && ((PlayerEntity) wearer).func_184812_l_() || !EnchantmentHelper.func_190938_b(stack); }
    /**
     * Only the one enchantment Enchantments.field_190941_k is offered at the table.
     */
    @Override public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment ench) { return ench == Enchantments.field_190941_k; }
    /**
     * HECATE, GIRDLE and HELLISH each get their own sound, and every other kind falls through to
     * the last one; all but HECATE play at volume .75 and pitch 1.9, while HECATE plays at 1 and
     * 1.
     */
    @Override public ICurio.SoundInfo getEquipSound(SlotContext slot, ItemStack stack) {
        if (kind == Kind.HECATE) return new ICurio.SoundInfo(SoundEvents.field_187616_bj, 1F, 1F);
        if (kind == Kind.GIRDLE) return new ICurio.SoundInfo(SoundEvents.field_187897_gY, .75F, 1.9F);
        if (kind == Kind.HELLISH) return new ICurio.SoundInfo(SoundEvents.field_187594_A, .75F, 1.9F);
        return new ICurio.SoundInfo(SoundEvents.field_187725_r, .75F, 1.9F);
    }
    @Override public void curioTick(String identifier, int index, LivingEntity wearer, ItemStack stack) {
        if (wearer.field_70170_p.field_72995_K || !(wearer instanceof PlayerEntity)) return;
        // Curios ticks every slot that holds this item, so comparing the first found slot's
        // identifier and index with this tick's slot lets just one copy act; an empty lookup
        // counts as inactive.
        boolean active = CuriosApi.getCuriosHelper().findFirstCurio(wearer, this).map(r -> r.getSlotContext().getIdentifier().equals(identifier) && r.getSlotContext().getIndex() == index).orElse(false);
        if (!active) return;
        PlayerEntity player = (PlayerEntity) wearer;
        // FORTUNE, TRISKELION and SASH gate on this world time modulo a period; NAZAR, REMEDIES,
        // HORSESHOE and HELLISH use the wearer's field_70173_aa counter instead.
        long time = wearer.field_70170_p.func_82737_E();
        switch (kind) {
            case FORTUNE:
                // Applied only when the effect is missing and checked every 20 ticks, so after the
                // 100-tick effect expires the gap lasts less than 20 ticks.
                if (time % 20 == 0 && !wearer.func_70644_a(Effects.field_76422_e)) wearer.func_195064_c(new EffectInstance(Effects.field_76422_e, 100, 0, false, false));
                break;
            case TRISKELION:
                // Every 200 ticks, a drain of 1 grants a 240-tick effect, which outlasts the
                // period by 40 ticks.
                if (time % 200 == 0 && GrimoireMagiaItem.drain(player, 1)) wearer.func_195064_c(new EffectInstance(Effects.field_76420_g, 240, 0, false, false));
                break;
            case SASH:
                // Checked every 20 ticks; the drain of 5 is attempted only after the food-stats
                // test passes, because && short-circuits.
                if (time % 20 == 0 && player.func_71024_bL().func_75121_c() && GrimoireMagiaItem.drain(player, 5)) player.func_71024_bL().func_75122_a(1, 1F);
                break;
            case NAZAR:
                // Each of the two removals is paid separately, so having both effects at once
                // costs 20 twice in the same tick.
                if (wearer.field_70173_aa % 40 == 0 && wearer.func_70644_a(Effects.field_189112_A) && GrimoireMagiaItem.drain(player, 20)) wearer.func_195063_d(Effects.field_189112_A);
                if (wearer.field_70173_aa % 40 == 0 && wearer.func_70644_a(ModEffects.FEAR.get()) && GrimoireMagiaItem.drain(player, 20)) wearer.func_195063_d(ModEffects.FEAR.get());
                break;
            case REMEDIES:
                // One drain of 20 clears all three effects together, even when only one of them
                // was present.
                if (wearer.field_70173_aa % 80 == 0 && (wearer.func_70644_a(Effects.field_76440_q) || wearer.func_70644_a(Effects.field_76431_k) || wearer.func_70644_a(Effects.field_76437_t)) && GrimoireMagiaItem.drain(player, 20)) { wearer.func_195063_d(Effects.field_76440_q); wearer.func_195063_d(Effects.field_76431_k); wearer.func_195063_d(Effects.field_76437_t); }
                break;
            case HORSESHOE:
                // No presence check here, so every 40 ticks it pays 20 and refreshes a 120-tick
                // effect.
                if (wearer.field_70173_aa % 40 == 0 && GrimoireMagiaItem.drain(player, 20)) wearer.func_195064_c(new EffectInstance(Effects.field_188425_z, 120, 0, true, true));
                break;
            case GIRDLE:
                // No tick period applies; BarkArmor.canGrow decides from the stack, a block test
                // beneath the wearer and a random double, and drain is attempted only when it
                // agrees.
                if (BarkArmor.canGrow(stack, wearer.field_70170_p.func_180495_p(wearer.func_233580_cy_().func_177977_b()).func_203425_a(Blocks.field_196658_i), wearer.func_70681_au().nextDouble()) && GrimoireMagiaItem.drain(player, 20)) {
                    // Each growth adds 1 to the BarkArmor count and applies an 80-tick effect with
                    // amplifier 10.
                    BarkArmor.set(stack, BarkArmor.get(stack) + 1); wearer.func_195064_c(new EffectInstance(Effects.field_76421_d, 80, 10, false, false));
                    wearer.field_70170_p.func_184133_a(null, wearer.func_233580_cy_(), SoundEvents.field_187542_ac, SoundCategory.PLAYERS, 1F, 1F);
                }
                break;
            case HELLISH:
                // Removes the effect every 40 ticks at no drain cost.
                if (wearer.field_70173_aa % 40 == 0) wearer.func_195063_d(Effects.field_76431_k);
                break;
            default: break;
        }
    }
}
