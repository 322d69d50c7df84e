package com.fenlelin.item;

import net.minecraft.item.ItemStack;

/**
 * Bark charges stored in the {@code "bark"} NBT tag of a stack, clamped to 0..4.
 *
 * <p>Charges are consumed as follows:
 * <ul>
 *   <li>Fire damage is multiplied by 1.25 and consumes one charge.</li>
 *   <li>Non-magic hits from an attacker dealing more than 2 damage are blocked
 *       entirely and consume one charge.</li>
 * </ul>
 * Any other damage passes through unchanged.
 */
public final class BarkArmor {
	/**
	 * Static helpers only; never instantiated.
	 */
	private BarkArmor() {
	}

	/** The charge count recorded on a stack (NBT {@code "bark"}), clamped 0..4. */
	public static int get(ItemStack stack) {
		// A missing key reads as 0, and the clamp also catches out-of-range values already stored
		// on the stack.
		return stack.func_77942_o() ? Math.max(0, Math.min(4, stack.func_77978_p().func_74762_e("bark"))) : 0;
	}

	public static void set(ItemStack stack, int bark) {
		// Empty stacks never get a tag. Values are clamped, so set(stack, -1) stores 0.
		if (!stack.func_190926_b()) stack.func_196082_o().func_74768_a("bark", Math.max(0, Math.min(4, bark)));
	}

	public static void clear(ItemStack stack) {
		if (stack.func_77942_o()) stack.func_77978_p().func_82580_o("bark");
	}

	/**
	 * Whether a charge may regrow: requires grass, room for another charge, and a
	 * roll in [0, 1) below the growth rate.
	 */
	public static boolean canGrow(ItemStack stack, boolean grass, double roll) {
		// A roll outside [0, 1) never grows. At 0.0008, about 1 roll in 1250 succeeds.
		return grass && get(stack) < 4 && roll >= 0 && roll < GROWTH_RATE;
	}

	/** Result of a {@link #hit} roll — the resulting damage plus what bark did. */
	public static final class Hit {
		public final float damage;
		/** A large hit was blocked outright. */
		public final boolean blocked;
		/** A charge was consumed. */
		public final boolean spent;

		Hit(float damage, boolean blocked, boolean spent) {
			this.damage = damage;
			this.blocked = blocked;
			this.spent = spent;
		}
	}

	/** Regrowth chance per roll. */
	private static final double GROWTH_RATE = 0.0008;

	private static final float MELT = 1.25F;
	private static final float BLOCK_THRESHOLD = 2.0F;

	/** Applies bark to incoming damage. */
	public static Hit hit(ItemStack helmet, float damage, boolean fire, boolean magic, boolean attacker) {
		// Zero, negative, NaN or infinite damage and helmets with no charges pass through and
		// spend nothing.
		if (damage <= 0 || !Float.isFinite(damage) || get(helmet) == 0) return new Hit(damage, false, false);
		// Fire is checked first, so a fire hit from an attacker is amplified, never blocked. For
		// example, 4 fire damage becomes 5.
		if (fire) {
			set(helmet, get(helmet) - 1);
			return new Hit(damage * MELT, false, true);
		}
		// The threshold is strict, so a hit of exactly 2 passes through.
		if (!magic && attacker && damage > BLOCK_THRESHOLD) {
			set(helmet, get(helmet) - 1);
			return new Hit(0, true, true);
		}
		return new Hit(damage, false, false);
	}
}
