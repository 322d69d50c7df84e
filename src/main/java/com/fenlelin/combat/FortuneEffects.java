/*
 * Carries out a fortune on a live player by handing FortuneExecution.apply an Access callback
 * built around that player and their server world. The callback answers questions about the
 * player's situation: whether someone is credited as their attacker, whether it rains at their
 * block, and the difficulty as a number. It also performs the actions FortuneExecution asks for,
 * passing spawns on to the villager, hostile, pet and animal-shower helpers. Nothing happens on
 * the client side or when PlayerFortunes.eligible rejects the player.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.FortuneData;
import com.fenlelin.machine.FortuneExecution;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;

public final class FortuneEffects {
    public static void apply(PlayerEntity player, FortuneData.Kind kind) {
        if (!(player.field_70170_p instanceof ServerWorld) || !PlayerFortunes.eligible(player)) {
            return;
        }
        ServerWorld world = (ServerWorld) player.field_70170_p;
        FortuneExecution.apply(kind, new FortuneExecution.Access() {
            @Override
            public boolean hasCreditedAttacker() {
                return player.func_94060_bK() != null;
            }

            @Override
            public boolean rainingAtPlayer() {
                return world.func_175727_C(player.func_233580_cy_());
            }

            @Override
            public int difficulty() {
                // This is the difficulty's numeric id, from 0 for peaceful up to 3 for hard.
                return world.func_175659_aa().func_151525_a();
            }

            @Override
            public void effect(EffectInstance effect) {
                player.func_195064_c(effect);
            }

            @Override
            public void visualLightning() {
                // Creating the bolt can yield null, so a bolt is placed only when one exists, and
                // it is marked effect-only so it shows without striking, with damage coming
                // separately through lightningDamage.
                LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
                if (bolt != null) {
                    bolt.func_225653_b_(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
                    bolt.func_233623_a_(true);
                    world.func_217376_c(bolt);
                }
            }

            @Override
            public void lightningDamage(float amount) {
                player.func_70097_a(DamageSource.field_180137_b, amount);
            }

            @Override
            public void villager(boolean child) {
                VillagerFortunes.spawn(player, child);
            }

            @Override
            public void hostile(FortuneData.Kind kind) {
                // The spawn helper's boolean result is dropped, because this callback returns
                // nothing.
                HostileFortunes.spawn(player, kind);
            }

            @Override
            public void special(FortuneData.Kind kind) {
                // Any kind other than DROP_ITEM and MEET_PET falls through to the animal shower,
                // and its flag is true only for CATS_AND_DOGS.
                if (kind == FortuneData.Kind.DROP_ITEM) {
                    player.func_225609_n_(true);
                } else if (kind == FortuneData.Kind.MEET_PET) {
                    PetFortunes.spawn(player);
                } else {
                    AnimalShowerFortunes.spawn(player,
                            kind == FortuneData.Kind.CATS_AND_DOGS);
                }
            }
        });
    }

    private FortuneEffects() {
    }
}
