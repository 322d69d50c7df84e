/*
 * A sword-based staff with its own tier. Right-clicking a living entity on the server sets an
 * animal in love and tames a tameable for the player, costing six durability. Hitting a target
 * applies nausea in ten of a hundred rolls, except player against player, also for six durability
 * on top of the normal sword wear.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IItemTier;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;

/**
 * A staff that sets animals in love and tames tameables on use, and may
 * nauseate what it strikes.
 */
public final class ThyrsusItem extends SwordItem {

	/**
	 * 72 uses, mining speed 12, attack bonus 3 (added to the 3 passed in the constructor), harvest
	 * level 1, enchantability 20, repaired with the listed item.
	 */
	public static final IItemTier TIER = new IItemTier() {
		@Override
		public int func_200926_a() {
			return 72;
		}

		@Override
		public float func_200928_b() {
			return 12;
		}

		@Override
		public float func_200929_c() {
			return 3;
		}

		@Override
		public int func_200925_d() {
			return 1;
		}

		@Override
		public int func_200927_e() {
			return 20;
		}

		@Override
		public Ingredient func_200924_f() {
			return Ingredient.func_199804_a(Items.field_151055_y);
		}
	};

	public ThyrsusItem() {
		super(TIER, 3, -2.4F, new Properties().func_200916_a(ModItems.TAB));
	}

	/** Sets an animal in love and tames a tameable for the player, at a cost of six durability. */
	@Override
	public ActionResultType func_111207_a(ItemStack stack, net.minecraft.entity.player.PlayerEntity player, LivingEntity target, Hand hand) {
		if (!player.field_70170_p.field_72995_K) {
			// An entity that is both animal and tameable gets both effects; love is set with no
			// player credited.
			if (target instanceof net.minecraft.entity.passive.AnimalEntity) ((net.minecraft.entity.passive.AnimalEntity) target).func_146082_f(null);
			if (target instanceof net.minecraft.entity.passive.TameableEntity) ((net.minecraft.entity.passive.TameableEntity) target).func_193101_c(player);
			// The six points are charged on every server-side use, even when the target is neither
			// animal nor tameable.
			stack.func_222118_a(6, player, user -> user.func_213334_d(hand));
		}
		// Returns a success result on the client and a consume result on the server.
		return ActionResultType.func_233537_a_(player.field_70170_p.field_72995_K);
	}

	/** A ten percent chance, never when a player strikes a player. */
	public static boolean nauseates(boolean playerTarget, boolean playerAttacker, int roll) {
		// With nextInt(100), rolls 0 to 9 pass, ten of the hundred values; a roll of 9 nauseates,
		// 10 does not, and negatives never do.
		return !(playerTarget && playerAttacker) && roll >= 0 && roll < 10;
	}

	@Override
	public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		if (!target.field_70170_p.field_72995_K && nauseates(target instanceof net.minecraft.entity.player.PlayerEntity, attacker instanceof net.minecraft.entity.player.PlayerEntity, attacker.func_70681_au().nextInt(100))) {
			// Nausea lasts 100 ticks at amplifier 0, with the ambient and particle flags both off.
			target.func_195064_c(new net.minecraft.potion.EffectInstance(net.minecraft.potion.Effects.field_76431_k, 100, 0, false, false));
			stack.func_222118_a(6, attacker, user -> user.func_213361_c(EquipmentSlotType.MAINHAND));
		}
		// Super is always called, so the usual sword wear applies whether or not nausea struck.
		return super.func_77644_a(stack, target, attacker);
	}
}
