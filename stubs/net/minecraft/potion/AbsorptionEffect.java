// Stand-in for the game's net.minecraft.potion.AbsorptionEffect (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;

public class AbsorptionEffect extends Effect {
    protected AbsorptionEffect(EffectType type, int liquidColor) {
        super(type, liquidColor);
    }

    @Override
    public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        entity.func_110149_m(entity.func_110139_bj() - (float) (4 * (amplifier + 1)));
        super.func_111187_a(entity, attributes, amplifier);
    }

    @Override
    public void func_111185_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        entity.func_110149_m(entity.func_110139_bj() + (float) (4 * (amplifier + 1)));
        super.func_111185_a(entity, attributes, amplifier);
    }
}
