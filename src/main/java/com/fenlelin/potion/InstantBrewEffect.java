/*
 * Instant brew that, in its plain form, removes one effect from the target, and in its holy form
 * damages targets accepted by DefensiveBrewEffects.holyTarget by holyDamage(amplifier).
 */
package com.fenlelin.potion;

import com.fenlelin.combat.MaterialEffects;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.potion.InstantEffect;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.DamageSource;

public final class InstantBrewEffect extends InstantEffect {
    private final boolean holy;

    public InstantBrewEffect(boolean holyWater) {
        super(holyWater ? EffectType.BENEFICIAL : EffectType.HARMFUL,
            holyWater ? 0x7f7fff : 0x00c4ff);
        holy = holyWater;
    }

    @Override
    public void func_76394_a(LivingEntity target, int amplifier) {
        // Direct application reuses the splash path with no projectile or shooter and scale 1, so
        // it always takes the fixed damage source.
        func_180793_a(null, null, target, amplifier, 1);
    }

    @Override
    public void func_180793_a(
        @Nullable Entity projectile,
        @Nullable Entity shooter,
        LivingEntity target,
        int amplifier,
        double impactScale
    ) {
        if (target.field_70170_p.field_72995_K) return;
        if (!holy) {
            target.func_195063_d(Effects.field_76441_p);
            return;
        }

        // True when the target's entity type is in the tag named by
        // MaterialEffects.COLD_IRON_WEAK.
        boolean weakness = EntityTypeTags.func_219762_a()
            .func_241834_b(MaterialEffects.COLD_IRON_WEAK.func_230234_a_())
            .func_230235_a_(target.func_200600_R());
        if (!DefensiveBrewEffects.holyTarget(
            target.func_70668_bt() == CreatureAttribute.field_223223_b_,
            target.func_230279_az_(),
            weakness
        )) return;

        // A projectile hit credits the projectile and shooter through an indirect source; without
        // a projectile one fixed source is used.
        DamageSource source = projectile == null
            ? DamageSource.field_76376_m
            : DamageSource.func_76354_b(projectile, shooter);
        target.func_70097_a(source, DefensiveBrewEffects.holyDamage(amplifier));
    }
}
