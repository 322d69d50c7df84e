/*
 * Instant brew that acts on a live target hit by a player shooter who passes
 * CombatBrewRules.owner, either taming the target or turning it on that player, as chosen by the
 * friendship flag fixed at construction.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.InstantEffect;
import net.minecraftforge.event.ForgeEventFactory;

/** Friendship tames the target for the throwing player; otherwise the target turns on that player. */
public final class InfluenceBrewEffect extends InstantEffect {
    private final boolean friendship;

    public InfluenceBrewEffect(boolean friendship) {
        super(friendship ? EffectType.BENEFICIAL : EffectType.HARMFUL,
            friendship ? 0xf4c2c2 : 0x660000);
        this.friendship = friendship;
    }

    @Override
    public void func_180793_a(
        @Nullable Entity projectile,
        @Nullable Entity shooter,
        LivingEntity target,
        int amplifier,
        double impactScale
    ) {
        if (target.field_70170_p.field_72995_K || !(shooter instanceof PlayerEntity)
                || !target.func_70089_S()) return;

        PlayerEntity player = (PlayerEntity) shooter;
        if (!CombatBrewRules.owner(true, player.func_70089_S(), player.func_175149_v(),
                player.field_70170_p == target.field_70170_p)) {
            return;
        }

        if (friendship) {
            // The cast below relies on friendship rejecting targets that are not a TameableEntity.
            if (!CombatBrewRules.friendship(target instanceof TameableEntity,
                    target.getClass().getName())) return;
            TameableEntity tameable = (TameableEntity) target;
            // Taming happens only when no listener cancels the Forge tame event.
            if (!ForgeEventFactory.onAnimalTame(tameable, player)) tameable.func_193101_c(player);
        } else if (target != player) {
            target.func_70604_c(player);
        }
    }
}
