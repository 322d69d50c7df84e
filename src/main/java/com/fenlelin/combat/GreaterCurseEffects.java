/*
 * Provides the greater curse's lightning and pestilence effects. The strike lands only when it is
 * raining at the player's block and the player is wet, and pestilence is a pair of effect
 * instances.
 */
package com.fenlelin.combat;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;

public final class GreaterCurseEffects {
    public static final float LIGHTNING_DAMAGE = 3;

    public static boolean lightning(boolean rainingAtPlayer, boolean wet) {
        return rainingAtPlayer && wet;
    }

    public static EffectInstance[] pestilence() {
        // Both effects last 600 ticks, 30 seconds at 20 ticks per second, and a new array is built
        // on each call.
        return new EffectInstance[]{new EffectInstance(Effects.field_82731_v, 600),
                new EffectInstance(Effects.field_76436_u, 600)};
    }

    public static void strike(PlayerEntity player) {
        if (!(player.field_70170_p instanceof ServerWorld)
                || !lightning(player.field_70170_p.func_175727_C(player.func_233580_cy_()), player.func_70026_G())) {
            return;
        }
        ServerWorld world = (ServerWorld) player.field_70170_p;
        LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
        if (bolt != null) {
            bolt.func_225653_b_(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
            // The bolt is effect-only and does no harm itself, so LIGHTNING_DAMAGE below is the
            // only damage, and it is dealt even when no bolt could be created.
            bolt.func_233623_a_(true);
            world.func_217376_c(bolt);
        }
        player.func_70097_a(DamageSource.field_180137_b, LIGHTNING_DAMAGE);
    }

    private GreaterCurseEffects() {
    }
}
