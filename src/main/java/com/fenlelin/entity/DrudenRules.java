/*
 * Pure formulas for DrudenEntity's healing timing, axe damage multiplier and target choice, all
 * computed from plain values the entity passes in.
 */
package com.fenlelin.entity;

public final class DrudenRules {
	private DrudenRules() {
	}

	public static int waterHealing(final int tick, final boolean water, final boolean wet) {
		// Negative ticks give 0; at tick 40 in water and wet the result is 6, and at tick 41 it is
		// 0.
		return tick >= 0 && tick % 20 == 0 ? (water ? 3 : 0) + (wet ? 3 : 0) : 0;
	}

	public static boolean recovery(final int tick, final boolean injured) {
		// True on the six ticks 0 to 5 of each 200-tick cycle, only while injured.
		return injured && tick >= 0 && tick % 200 <= 5;
	}

	public static float axeDamage(final float amount, final boolean directLivingAxe) {
		return directLivingAxe ? amount * 3.0F : amount;
	}

	public static boolean prey(final boolean player, final boolean explicit, final boolean fireImmune, final boolean demon, final boolean undead, final double distance, final boolean protectedClothing) {
		// Protective clothing overrides everything; otherwise a near player, an explicit type, or
		// undead that is neither fire-immune nor a demon qualifies.
		return !protectedClothing && (player && distance < 2.0D || explicit || !fireImmune && !demon && undead);
	}
}
