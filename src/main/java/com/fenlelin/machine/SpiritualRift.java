/*
 * Plans and spawns a random group of creatures for a rift: twelve numbered choices map both to a
 * registry path and to an entity type, and verifyPool checks that the two tables agree and that
 * each type has registered attributes. prepare builds each chosen mob, then plan gives it up to 16
 * random landing tries, each accepted only if LesserHellmouth.fits passes against the mobs already
 * accepted. spawn hands the resulting list to CallOfTheWild, and particles draws a small burst at
 * a position.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModCreatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.IntFunction;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.LogManager;

public final class SpiritualRift {
    /**
     * Choices 0-11 must name the same creature here and in type; verifyPool throws for any slot
     * where they differ.
     */
    static String id(final int choice) {
        switch (choice) {
            case 0: return "vex";
            case 1: return "black_dog";
            case 2: return "ghost";
            case 3: return "druden";
            case 4: return "skeleton";
            case 5: return "husk";
            case 6: return "stray";
            case 7: return "shadow_person";
            case 8: return "enderman";
            case 9: return "endermite";
            case 10: return "cambion";
            case 11: return "zombie";
            default: throw new IllegalArgumentException("Invalid Spiritual Rift choice");
        }
    }

    static EntityType<?> type(final int choice) {
        switch (choice) {
            case 0: return EntityType.field_200755_au;
            case 1: return ModCreatures.BLACK_DOG.get();
            case 2: return ModCreatures.GHOST.get();
            case 3: return ModCreatures.DRUDEN.get();
            case 4: return EntityType.field_200741_ag;
            case 5: return EntityType.field_200763_C;
            case 6: return EntityType.field_200750_ap;
            case 7: return ModCreatures.SHADOW_PERSON.get();
            case 8: return EntityType.field_200803_q;
            case 9: return EntityType.field_200804_r;
            case 10: return ModCreatures.CAMBION.get();
            case 11: return EntityType.field_200725_aD;
            default: throw new IllegalArgumentException("Invalid Spiritual Rift choice");
        }
    }

    /**
     * Draws a group size of 2 to 13 and a choice of 0-11 for each member; a null candidate is
     * skipped, and one whose 16 placement tries all fail is dropped, so the result can be shorter
     * than drawn, even empty.
     */
    static <T> List<T> plan(final Random random, final IntFunction<T> create, final BiPredicate<T, List<T>> place) {
        final List<T> planned = new ArrayList<>();
        final int count = random.nextInt(12) + 2;
        for (int i = 0; i < count; i++) {
            final T candidate = create.apply(random.nextInt(12));
            if (candidate == null) continue;
            for (int attempt = 0; attempt < 16; attempt++) {
                // place gets a read-only view of the accepted list, so it can test against it but
                // not change the plan.
                if (place.test(candidate, Collections.unmodifiableList(planned))) {
                    planned.add(candidate);
                    break;
                }
            }
        }
        return planned;
    }

    /** Creates the mobs and places each one on solid ground near the center. */
    static List<MobEntity> prepare(final ServerWorld world, final BlockPos center) {
        // Peaceful difficulty gives an empty plan.
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return Collections.emptyList();
        return plan(world.field_73012_v,
            choice -> {
                final MobEntity entity = (MobEntity) type(choice).func_200721_a(world);
                // A type that builds null is skipped by plan.
                if (entity == null) return null;
                entity.func_70012_b(center.func_177958_n() + 0.5, center.func_177956_o(), center.func_177952_p() + 0.5, 0, 0);
                // Only zombie mobs get group data, built from the world random and false; every
                // other mob passes none.
                final ZombieEntity.GroupData data = entity instanceof ZombieEntity
                        ? new ZombieEntity.GroupData(ZombieEntity.func_241399_a_(world.field_73012_v), false) : null;
                entity.func_213386_a(world, world.func_175649_E(center), SpawnReason.MOB_SUMMONED, data, null);
                return entity;
            },
            (entity, planned) -> {
                // Each try picks a random horizontal offset at the center's height, then moves
                // down while the block below fails its material test.
                BlockPos landing = center.func_177982_a(LesserHellmouth.offset(world.field_73012_v), 0, LesserHellmouth.offset(world.field_73012_v));
                if (!world.func_175667_e(landing)) return false;
                while (landing.func_177956_o() > 0 && !world.func_180495_p(landing.func_177977_b()).func_185904_a().func_76230_c()) landing = landing.func_177977_b();
                // Reaching height 0 or below rejects the spot.
                if (landing.func_177956_o() <= 0) return false;
                // The mob is moved to the block center with a random yaw of 0-359 before the fit
                // check against the mobs already planned.
                entity.func_70012_b(landing.func_177958_n() + 0.5, landing.func_177956_o(), landing.func_177952_p() + 0.5, world.field_73012_v.nextInt(360), 0);
                return LesserHellmouth.fits(world, entity, planned);
            });
    }

    static int spawn(final ServerWorld world, final List<MobEntity> planned) {
        return CallOfTheWild.spawn(world, planned);
    }

    /**
     * Checks every slot 0-11: the registry path must equal id(i) and the type must have attributes
     * registered; the first failure throws and names the slot.
     */
    public static void verifyPool() {
        for (int i = 0; i < 12; i++) {
            final EntityType<?> type = type(i);
            if (type.getRegistryName() == null || !type.getRegistryName().func_110623_a().equals(id(i))
                    || !GlobalEntityTypeAttributes.func_233837_b_(type)) {
                throw new IllegalStateException("Invalid Spiritual Rift creature slot " + i);
            }
        }
        LogManager.getLogger().info("Fenlelin Spiritual Rift: all twelve creature slots and attributes verified");
    }

    static void particles(final ServerWorld world, final BlockPos pos) {
        for (int i = 0; i < 5; i++) {
            // Five particles with Gaussian offsets of spread 0.5 around the block center, each
            // moving outward at 0.6 times its offset.
            final double x = world.field_73012_v.nextGaussian() * 0.5 , y = world.field_73012_v.nextGaussian() * 0.5, z = world.field_73012_v.nextGaussian() * 0.5;
            world.func_195598_a(ParticleTypes.field_197622_o, pos.func_177958_n() + 0.5 + x, pos.func_177956_o() + 0.5 + y,
                    pos.func_177952_p() + 0.5 + z, 0, 0.6 * x, 0.6 * y, 0.6 * z, 1);
        }
    }

    private SpiritualRift() {}
}
