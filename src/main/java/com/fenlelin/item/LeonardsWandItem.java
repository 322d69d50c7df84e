/*
 * An item that stores a potion and up to 8 charges in its stack tag, and throws a potion entity
 * built from that potion on each use. charge starts from the wand, clears old potion keys, copies
 * the potion from another stack and sets 8 charges. On use, the handler builds the thrown stack
 * through projectile, and spend then lowers the count and strips the potion keys when it reaches
 * 0. charges clamps the stored value, and it is what the tooltip, the boolean override and the use
 * handler read.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.PotionUtils;
import net.minecraft.stats.Stats;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public final class LeonardsWandItem extends Item {
	public LeonardsWandItem() {
		super(new Properties().func_200916_a(ModItems.TAB).func_200918_c(128).setNoRepair());
	}

	public static int charges(ItemStack stack) {
		// A stack with no tag reads 0; stored values are clamped, so 12 gives 8 and -3 gives 0.
		return stack.func_77942_o() ? Math.max(0, Math.min(8, stack.func_77978_p().func_74762_e("uses"))) : 0;
	}

	private static void clearPotion(CompoundNBT tag) {
		// The four potion keys are removed together, so a recharge or a final spend leaves no old
		// color or custom effects behind.
		tag.func_82580_o("uses"); tag.func_82580_o("Potion"); tag.func_82580_o("CustomPotionEffects"); tag.func_82580_o("CustomPotionColor");
	}

	public static ItemStack charge(ItemStack wand, ItemStack vanillaPotion) {
		// The result always has a count of 1, whatever the wand's count.
		ItemStack result = wand.func_77946_l(); result.func_190920_e(1);
		// Old keys are cleared before the new potion is written, so effects from an earlier charge
		// don't mix with the new one.
		CompoundNBT tag = result.func_196082_o(); clearPotion(tag);
		PotionUtils.func_185184_a(result, PotionUtils.func_185189_a(vanillaPotion));
		tag.func_74768_a("uses", 8);
		return result;
	}

	public static ItemStack projectile(ItemStack wand) {
		ItemStack projectile = new ItemStack(Items.field_185155_bH);
		PotionUtils.func_185184_a(projectile, PotionUtils.func_185189_a(wand));
		CompoundNBT tag = projectile.func_196082_o();
		// The color is computed from the wand's potion and stored on the thrown stack explicitly.
		tag.func_74768_a("CustomPotionColor", PotionUtils.func_185181_a(PotionUtils.func_185189_a(wand)));
		return projectile;
	}

	public static void spend(ItemStack wand) {
		// At 1 charge this gives 0 and takes the else branch: the potion keys are removed, and a
		// tag left empty is dropped so that the stack holds no empty tag.
		int next = charges(wand) - 1;
		if (next > 0) wand.func_196082_o().func_74768_a("uses", next);
		else if (wand.func_77942_o()) { clearPotion(wand.func_77978_p()); if (wand.func_77978_p().isEmpty()) wand.func_77982_d(null); }
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		ItemStack stack = player.func_184586_b(hand);
		// With no charges the call returns before any throw.
		if (charges(stack) == 0) return ActionResult.func_226250_c_(stack);
		// This tracker is the one set to 10 for this item after each throw, so throws are spaced
		// by that value.
		if (player.func_184811_cZ().func_185141_a(this)) return ActionResult.func_226251_d_(stack);
		// Only when field_72995_K is false is the entity spawned and a charge spent; the return
		// value reports through that same flag.
		if (!world.field_72995_K) {
			PotionEntity potion = new PotionEntity(world, player); potion.func_213884_b(projectile(stack));
			potion.func_234612_a_(player, player.field_70125_A, player.field_70177_z, -20F, 1F, 1F);
			// If the world refuses the entity, no charge is spent and no sound plays.
			if (!world.func_217376_c(potion)) return ActionResult.func_226251_d_(stack);
			// Pitch is .4 divided by a random value in .8 to 1.2, so it ranges from about .33 to
			// .5.
			world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187827_fP, SoundCategory.PLAYERS, .5F, .4F / (world.field_73012_v.nextFloat() * .4F + .8F));
			player.func_71029_a(Stats.field_75929_E.func_199076_b(this)); spend(stack);
			stack.func_222118_a(1, player, p -> p.func_213334_d(hand)); player.func_184811_cZ().func_185145_a(this, 10);
		}
		return ActionResult.func_233538_a_(stack, world.field_72995_K);
	}

	@Override public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
		// Shows the clamped charge count before the default tooltip lines.
		tooltip.add(new TranslationTextComponent("tooltip.fenlelin.leonards_wand.uses", charges(stack))); super.func_77624_a(stack, world, tooltip, flag);
	}
	@Override public boolean func_77636_d(ItemStack stack) { return charges(stack) > 0; }
	/**
	 * This check and the repair-material and enchanting checks below all return false.
	 */
	@Override public boolean func_77616_k(ItemStack stack) { return false; }
	@Override public boolean func_82789_a(ItemStack item, ItemStack material) { return false; }
	@Override public boolean isBookEnchantable(ItemStack item, ItemStack book) { return false; }
	@Override public boolean canApplyAtEnchantingTable(ItemStack item, Enchantment enchantment) { return false; }
}
