/*
 * Static rules shared with SnakeEntity: clamps for the skin index and the milk cooldown, the
 * taming-food list, and the two milking outcomes. The milking checks never both hold, and both are
 * false only for a baby with no cooldown and a good roll.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModItems;

import net.minecraft.item.Item;
import net.minecraft.item.Items;

public final class SnakeRules {

	public static int skin(int value) {
		return value >= 0 && value < 6 ? value : 0;
	}

	public static int cooldown(int value) {
		return Math.max(0, Math.min(3600, value));
	}

	public static boolean tamingFood(Item item) {
		return item == Items.field_151076_bf || item == Items.field_179558_bo || item == Items.field_151110_aK || item == Items.field_179556_br || item == ModItems.LIZARD_LEG.get();
	}

	public static boolean canMilk(boolean baby, int cooldown, boolean successfulRoll) {
		return !baby && cooldown == 0 && successfulRoll;
	}

	public static boolean milkAngers(int cooldown, boolean successfulRoll) {
		return cooldown > 0 || !successfulRoll;
	}

	public static float sway(float movement) {
		// Clamps to -1..1, so 2.5 gives 1 and -3 gives -1.
		return Math.max(-1, Math.min(1, movement));
	}

	private SnakeRules() {
	}

}
