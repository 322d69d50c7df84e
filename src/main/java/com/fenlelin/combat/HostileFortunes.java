/*
 * Spawns the hostile mob for a MEET_ fortune near a player, running the attempt through
 * HostileFortuneEncounter.execute with the world's difficulty id. The anonymous Access object
 * holds the state of one attempt. prepare creates, places and initializes the entity and stores it
 * with its landing block. insert adds it to the world, roll draws a number, and effect applies a
 * potion effect to it, so those three need a prepare that has already set the entity. The spawn is
 * skipped off the server or when PlayerFortunes.eligible rejects the player.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.FortuneData;
import com.fenlelin.machine.HostileFortuneEncounter;
import com.fenlelin.machine.VillagerFortunePlacement;
import com.fenlelin.registry.ModCreatures;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class HostileFortunes {
    /**
     * Maps each listed MEET_ kind to a vanilla or mod-registered mob type and returns null for any
     * other kind.
     */
    public static EntityType<? extends MobEntity> type(FortuneData.Kind kind) {
        if (kind == FortuneData.Kind.MEET_ZOMBIE) {
            return EntityType.field_200725_aD;
        }
        if (kind == FortuneData.Kind.MEET_WITCH) {
            return EntityType.field_200759_ay;
        }
        if (kind == FortuneData.Kind.MEET_SILVERFISH) {
            return EntityType.field_200740_af;
        }
        if (kind == FortuneData.Kind.MEET_BLAZE) {
            return EntityType.field_200792_f;
        }
        if (kind == FortuneData.Kind.MEET_CAMBION) {
            return (EntityType) (Object) ModCreatures.CAMBION.get();
        }
        if (kind == FortuneData.Kind.MEET_DRUDEN) {
            return (EntityType) (Object) ModCreatures.DRUDEN.get();
        }
        if (kind == FortuneData.Kind.MEET_SHADOW_PERSON) {
            return (EntityType) (Object) ModCreatures.SHADOW_PERSON.get();
        }
        if (kind == FortuneData.Kind.MEET_FEUERWURM) {
            return (EntityType) (Object) ModCreatures.FEUERWURM.get();
        }
        if (kind == FortuneData.Kind.MEET_BAFOMETYR) {
            return (EntityType) (Object) ModCreatures.BAFOMETYR.get();
        }
        if (kind == FortuneData.Kind.MEET_CLEAVER) {
            return (EntityType) (Object) ModCreatures.CLEAVER.get();
        }
        if (kind == FortuneData.Kind.MEET_DEMON) {
            return (EntityType) (Object) ModCreatures.DEMON.get();
        }
        if (kind == FortuneData.Kind.MEET_DIRE_WOLF) {
            return EntityType.field_200724_aC;
        }
        return null;
    }

    public static ZombieEntity.GroupData zombieData(boolean baby) {
        // The second flag is always false, and only the baby flag varies.
        return new ZombieEntity.GroupData(baby, false);
    }

    public static boolean spawn(PlayerEntity player, FortuneData.Kind kind) {
        if (!(player.field_70170_p instanceof ServerWorld) || !PlayerFortunes.eligible(player)) {
            return false;
        }
        ServerWorld world = (ServerWorld) player.field_70170_p;
        BlockPos origin = player.func_233580_cy_();
        return HostileFortuneEncounter.execute(kind, world.func_175659_aa().func_151525_a(),
                new HostileFortuneEncounter.Access() {
                    MobEntity entity;
                    BlockPos landing;

                    @Override
                    public boolean prepare() {
                        // Demon encounters pick the male or female form at random.
                        EntityType<? extends MobEntity> selected = kind == FortuneData.Kind.MEET_DEMON
                                && world.field_73012_v.nextBoolean()
                                ? (EntityType) (Object) ModCreatures.DEMONESS.get() : HostileFortunes.type(kind);
                        // Creating the entity can return null, which ends the attempt with false.
                        entity = selected.func_200721_a(world);
                        if (entity == null) {
                            return false;
                        }
                        // Candidates are offset from the player's block by two Gaussian draws and
                        // tested with fits, which moves the entity while testing, and a null
                        // landing ends the attempt.
                        landing = VillagerFortunePlacement.find(
                                () -> VillagerFortunePlacement.candidate(origin,
                                        player.func_70681_au().nextGaussian(), player.func_70681_au().nextGaussian()),
                                pos -> FortuneEncounterSpace.fits(world, entity, pos));
                        if (landing == null) {
                            return false;
                        }
                        // The mob is centered on the landing block with a random yaw from 0 to 359
                        // degrees and level pitch.
                        entity.func_70012_b(landing.func_177958_n() + 0.5, landing.func_177956_o(),
                                landing.func_177952_p() + 0.5, player.func_70681_au().nextInt(360), 0);
                        // Zombie-type mobs get group data carrying a random baby roll from the
                        // zombie class, and other mobs get none.
                        ZombieEntity.GroupData data = entity instanceof ZombieEntity
                                ? HostileFortunes.zombieData(ZombieEntity.func_241399_a_(world.field_73012_v)) : null;
                        // Initial setup uses the EVENT reason and the local difficulty at the
                        // landing block.
                        entity.func_213386_a(world, world.func_175649_E(landing),
                                SpawnReason.EVENT, data, null);
                        // The wolf is given the player as its attack target.
                        if (kind == FortuneData.Kind.MEET_DIRE_WOLF) {
                            entity.func_70624_b(player);
                        }
                        // The space is tested again after setup, because setup can change the mob.
                        return FortuneEncounterSpace.fits(world, entity, landing);
                    }

                    @Override
                    public boolean insert() {
                        // The result is whether the world accepted the entity.
                        return world.func_217376_c(entity);
                    }

                    @Override
                    public int roll() {
                        // A draw from 0 to 9 from the player's random source.
                        return player.func_70681_au().nextInt(10);
                    }

                    @Override
                    public void effect(EffectInstance effect) {
                        entity.func_195064_c(effect);
                    }
                });
    }

    private HostileFortunes() {
    }
}
