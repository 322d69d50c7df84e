/*
 * Routes a due fortune to the Access callbacks by kind. Special, hostile and villager kinds go to
 * their own hooks, and THUNDERBOLT strikes only in rain. The rest become status effects scaled by
 * difficulty.
 */
package com.fenlelin.machine;

import net.minecraft.potion.EffectInstance;

public final class FortuneExecution {
	public static final float LIGHTNING_DAMAGE = 1F;

	private FortuneExecution() {
	}

	public static void apply(FortuneData.Kind kind, Access access) {
		// Digging kinds are not applied here at all.
		if (kind == null || kind.digging()) return;
		// Checks run in order, so each kind is handled only by the first matching branch.
		if (kind == FortuneData.Kind.DROP_ITEM || kind == FortuneData.Kind.MEET_PET || kind == FortuneData.Kind.CATS_AND_DOGS || kind == FortuneData.Kind.CORNUCOPIA) {
			access.special(kind);
			return;
		}
		if (HostileFortuneEncounter.supported(kind)) {
			access.hostile(kind);
			return;
		}
		if (kind == FortuneData.Kind.MEET_MERCHANT || kind == FortuneData.Kind.ORPHAN) {
			access.villager(kind == FortuneData.Kind.ORPHAN);
			return;
		}
		// COURAGE grants nothing without a credited attacker.
		if (kind == FortuneData.Kind.COURAGE && !access.hasCreditedAttacker()) return;
		if (kind == FortuneData.Kind.THUNDERBOLT) {
			if (access.rainingAtPlayer()) {
				access.visualLightning();
				access.lightningDamage(LIGHTNING_DAMAGE);
			}
			return;
		}
		for (EffectInstance effect : kind.effects(access.difficulty())) access.effect(effect);
	}

	public interface Access {
		boolean hasCreditedAttacker();

		boolean rainingAtPlayer();

		int difficulty();

		void effect(EffectInstance effect);

		void visualLightning();

		void lightningDamage(float damage);

		void villager(boolean orphan);

		void hostile(FortuneData.Kind kind);

		void special(FortuneData.Kind kind);
	}
}
