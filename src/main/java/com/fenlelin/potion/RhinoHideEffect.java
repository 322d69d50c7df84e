/*
 * A beneficial effect whose constructor registers an ADDITION modifier of 1 on one attribute,
 * keyed by the fixed MODIFIER identifier.
 */
package com.fenlelin.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public final class RhinoHideEffect extends Effect {
	public static final String MODIFIER = "1845f14c-5411-4380-8be7-85e81317523a";

	public RhinoHideEffect() {
		super(EffectType.BENEFICIAL, 0xBEBEBE);
		func_220304_a(Attributes.field_233827_j_, MODIFIER, 1, AttributeModifier.Operation.ADDITION);
	}
}
