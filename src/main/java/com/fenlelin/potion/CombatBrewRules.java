/*
 * Holds pure rules for two combat effects. Factory methods build new anonymous Effect instances,
 * and static predicates and formulas decide when damage triggers, how big a blast is, how far a
 * deflection scales, who counts as an owner and which pets are exempt. detonate blocks re-entrant
 * explosions on the same thread.
 */
package com.fenlelin.potion;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.math.vector.Vector3d;

public final class CombatBrewRules {
	/**
	 * This per-thread flag is true only while detonate is running its explosion, so a nested
	 * detonate from inside that explosion returns false instead of recursing.
	 */
	private static final ThreadLocal<Boolean> DETONATING = ThreadLocal.withInitial(() -> Boolean.FALSE);

	public static Effect deflection() {
		return new Effect(EffectType.BENEFICIAL, 0xC000FF) {};
	}

	public static Effect volatility() {
		return new Effect(EffectType.HARMFUL, 0xFF6000) {};
	}

	public static boolean trigger(float amount, boolean magic, boolean indirect) {
		// Damage that is non-finite, zero or negative never triggers, and indirect damage counts
		// only when it is magic.
		return Float.isFinite(amount) && amount > 0.0F && (magic || !indirect);
	}

	public static float blast(int amplifier) {
		return 8.0F * UtilityBrewEffect.level(amplifier);
	}

	public static Vector3d deflect(Vector3d normal, int amplifier) {
		// The amplifier is clamped to 0..255, so a negative amplifier yields factor 0; amplifier 2
		// passes 4.0 × 2 = 8.0 to the vector call.
		int clamped = Math.max(0, Math.min(255, amplifier));
		return normal.func_186678_a(4.0 * clamped);
	}

	public static boolean owner(boolean player, boolean alive, boolean spectator, boolean dimension) {
		return player && alive && !spectator && dimension;
	}

	public static boolean friendship(boolean tameable, String entityClass) {
		return tameable && !entityClass.contains("Dragon");
	}

	public static boolean detonate(Runnable explosion) {
		if (DETONATING.get()) return false;
		DETONATING.set(true);
		try {
			explosion.run();
			return true;
		} finally {
			// remove restores the initial FALSE, and being in finally it also runs when the
			// explosion throws.
			DETONATING.remove();
		}
	}

	private CombatBrewRules() {}
}
