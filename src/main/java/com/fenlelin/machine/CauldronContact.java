/*
 * Applies cauldron liquid effects to a living entity: lava hurts for 4 and ignites for 15 seconds,
 * while water puts out fire and, at heat 5 or more, also deals 1 damage.
 */
package com.fenlelin.machine;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

public final class CauldronContact {
	/**
	 * Lets the effect rules run against any receiver, not only a live entity.
	 */
	interface Target {
		void hurt(DamageSource source, float amount);
		void ignite(int seconds);
		void extinguish();
	}

	private CauldronContact() {}

	// Lava burns and ignites; water extinguishes and scalds once hot enough.
	static void apply(boolean lava, int heat, Target target) {
		if (lava) {
			target.hurt(DamageSource.field_76371_c, 4F);
			target.ignite(15);
		} else {
			target.extinguish();
			if (heat >= 5) target.hurt(DamageSource.field_190095_e, 1F);
		}
	}

	public static void apply(boolean lava, int heat, LivingEntity living) {
		// Does nothing on the client side world.
		if (living.field_70170_p.field_72995_K) return;
		apply(lava, heat, new Target() {
			public void hurt(DamageSource source, float amount) { living.func_70097_a(source, amount); }
			public void ignite(int seconds) { living.func_70015_d(seconds); }
			public void extinguish() { living.func_70066_B(); }
		});
	}
}
