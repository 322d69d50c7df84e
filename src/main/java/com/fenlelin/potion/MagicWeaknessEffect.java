/*
 * Harmful effect whose damage helper adds 3 per level to magic hits, so amplifier 1 turns 4 into
 * 10; negative amplifiers count as 0.
 */
package com.fenlelin.potion;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public final class MagicWeaknessEffect extends Effect {
    public MagicWeaknessEffect() { super(EffectType.HARMFUL, 0x7f00c0); }

    public static float damage(float original, int amplifier, boolean magic) {
        return magic ? original + 3.0F * (Math.max(0, amplifier) + 1.0F) : original;
    }
}
