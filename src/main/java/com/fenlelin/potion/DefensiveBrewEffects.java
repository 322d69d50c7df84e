/*
 * Builds six defensive or harmful Effect instances, two of which carry a fixed additive attribute
 * modifier, and provides pure formulas for damage reduction, reflected damage and its trigger, a
 * sinking roll, and holy damage with its target test. reduced, reflected and holyDamage treat a
 * negative amplifier as zero.
 */
package com.fenlelin.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public final class DefensiveBrewEffects {
	public static Effect magicResistance() {
		return new Effect(EffectType.BENEFICIAL, 0xC6C6C6){};
	}
	public static Effect grace() {
		return new Effect(EffectType.BENEFICIAL, 0xC6C6C6){};
	}
	public static Effect shellArmor() {
		return new Effect(EffectType.BENEFICIAL, 0x00C040){};
	}
	public static Effect sinking() {
		return new Effect(EffectType.HARMFUL, 0x4000C0){};
	}
	public static Effect bulk() {
		// Every call builds a new Effect carrying an additive +2.0 modifier under this fixed
		// identifier.
		return new Effect(EffectType.BENEFICIAL, 0x660000){}
			.func_220304_a(Attributes.field_233826_i_,
				"e02d546b-c672-4ae6-a241-38be9bb20bb5", 2.0,
				AttributeModifier.Operation.ADDITION);
	}
	public static Effect paperSkin() {
		return new Effect(EffectType.HARMFUL, 0xE3DAC9){}
			.func_220304_a(Attributes.field_233827_j_,
				"a2cdb3f3-8277-45a0-8a3c-2dcc53a59b61", -1.0,
				AttributeModifier.Operation.ADDITION);
	}

	public static float reduced(float amount, int amplifier) {
		// Divides by amplifier + 2, so amplifier 0 halves the damage and amplifier 1 leaves a
		// third: 9.0 at amplifier 1 becomes 3.0.
		return amount / (Math.max(0, amplifier) + 2.0F);
	}

	public static float reflected(int amplifier) {
		// Grows by 3 per level: amplifier 0 gives 3.0 and amplifier 2 gives 9.0.
		return 3.0F * (Math.max(0, amplifier) + 1.0F);
	}

	public static boolean reflect(float amount, boolean livingAttacker, boolean ownedSource, boolean thorns) {
		// Needs positive finite damage from a living attacker; an owned source or thorns never
		// reflects.
		return Float.isFinite(amount) && amount > 0.0F && livingAttacker && !ownedSource && !thorns;
	}

	public static boolean sink(int amplifier, int roll) {
		// Passes for rolls 0 up to min(2, amplifier). Amplifier 0 passes only roll 0, amplifier 5
		// passes rolls 0, 1 and 2, and a negative amplifier never passes.
		return roll >= 0 && roll < 3 && roll <= amplifier;
	}

	public static boolean holyTarget(boolean undead, boolean fireImmune, boolean coldIronWeakness) {
		// One matching trait is enough to qualify.
		return undead || fireImmune || coldIronWeakness;
	}

	public static float holyDamage(int amplifier) {
		// Grows by 8 per level: amplifier 1 gives 16.0.
		return 8.0F * (Math.max(0, amplifier) + 1.0F);
	}

	private DefensiveBrewEffects() {}
}
