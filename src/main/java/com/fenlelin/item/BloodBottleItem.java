/*
 * Drinkable bottle: use runs the drink animation for 32 ticks, and on finishing a player gains 3
 * food with no saturation, one effect for 400 ticks and, four times in five, a second effect at
 * amplifier 1 for 200 ticks, then the glass bottle comes back.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.UseAction;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.stats.Stats;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DrinkHelper;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public final class BloodBottleItem extends Item {
	public BloodBottleItem() {
		super(new Item.Properties().func_200916_a(ModItems.TAB).func_200919_a(Items.field_151069_bo));
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		return DrinkHelper.func_234707_a_(world, player, hand);
	}

	@Override
	public int func_77626_a(ItemStack stack) {
		return 32;
	}

	@Override
	public UseAction func_77661_b(ItemStack stack) {
		return UseAction.DRINK;
	}

	@Override
	public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity livingEntity) {
		// Non-player users get the stack back unchanged, so nothing is consumed and no effects
		// apply.
		if (!(livingEntity instanceof PlayerEntity)) {
			return stack;
		}

		PlayerEntity player = (PlayerEntity) livingEntity;

		// Triggers, stats, food and effects run only on the server; the 0.8 roll uses the player's
		// own random source.
		if (!world.field_72995_K) {
			if (player instanceof ServerPlayerEntity) {
				CriteriaTriggers.field_193138_y.func_193148_a((ServerPlayerEntity) player, stack);
			}
			player.func_71029_a(Stats.field_75929_E.func_199076_b(this));
			player.func_71024_bL().func_75122_a(3, 0);
			player.func_195064_c(new EffectInstance(Effects.field_76420_g, 400));
			if (player.func_70681_au().nextDouble() < 0.8) {
				player.func_195064_c(new EffectInstance(Effects.field_76438_s, 200, 1));
			}
		}

		// Creative players keep the full stack. Otherwise a stack of 1 becomes the returned empty
		// bottle, while a larger stack stays in hand and the bottle goes to the inventory, or is
		// dropped when the inventory is full.
		if (!player.field_71075_bZ.field_75098_d) {
			stack.func_190918_g(1);
			if (stack.func_190926_b()) return new ItemStack(Items.field_151069_bo);
			else {
				if (!world.field_72995_K && !player.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo))) player.func_71019_a(new ItemStack(Items.field_151069_bo), false);
				return stack;
			}
		}
		return stack;
	}
}
