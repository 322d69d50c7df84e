// Stand-in for the game's net.minecraft.potion.AttackDamageEffect (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;

public class AttackDamageEffect extends Effect {
    protected final double field_220306_a;

    protected AttackDamageEffect(EffectType type, int liquidColor, double bonusPerLevel) {
        super(type, liquidColor);
        this.field_220306_a = bonusPerLevel;
    }

    @Override
    public double func_111183_a(int amplifier, AttributeModifier modifier) {
        return field_220306_a * (double) (amplifier + 1);
    }
}
