/*
 * Plans and spawns a group of creatures around a centre block, in the same steps as
 * GreaterHellmouth but from a five-slot pool in which slots repeat types. prepare gets candidates
 * from plan and tests landings against those already kept. spawn passes the list to
 * CallOfTheWild.spawn. Both stop while LesserHellmouth.failure returns non-null.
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
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.LogManager;

public final class Hellmouth {
    /**
     * Five slots map to three names: 0 and 1 give feuerwurm, 2 and 4 give blaze, 3 gives cambion.
     * A uniform pick therefore gives feuerwurm and blaze two chances in five each, and cambion
     * one.
     */
    static String id(int choice) {
        switch (choice) {
            case 0: case 1: return "feuerwurm";
            case 2: case 4: return "blaze";
            case 3: return "cambion";
            default: throw new IllegalArgumentException("Invalid Hellmouth choice");
        }
    }

    static EntityType<?> type(int choice) {
        // Chooses by name, not index, so both slots of a name share one type. blaze falls to the
        // default, and verifyPool fails unless that default's registry path is blaze.
        switch (id(choice)) {
            case "feuerwurm": return ModCreatures.FEUERWURM.get();
            case "cambion": return ModCreatures.CAMBION.get();
            default: return EntityType.field_200792_f;
        }
    }

    /**
     * nextInt(5) + 2 gives 2 to 6 candidates, and nextInt(5) picks slots 0 to 4. The returned list
     * can still be shorter, because a null candidate, or one rejected 16 times, is left out.
     */
    static <T> List<T> plan(Random random, IntFunction<T> create, BiPredicate<T, List<T>> place) {
        List<T> planned = new ArrayList<>();
        int count = random.nextInt(5) + 2;
        for (int i = 0; i < count; i++) {
            T candidate = create.apply(random.nextInt(5));
            if (candidate == null) continue;
            for (int attempt = 0; attempt < 16; attempt++) {
                if (place.test(candidate, Collections.unmodifiableList(planned))) {
                    planned.add(candidate);
                    break;
                }
            }
        }
        return planned;
    }

    static List<MobEntity> prepare(ServerWorld world, BlockPos center) {
        // A non-null failure returns an empty plan before anything is drawn or created.
        if (LesserHellmouth.failure(world) != null) return Collections.emptyList();
        return plan(world.field_73012_v, choice -> {
            MobEntity entity = (MobEntity) type(choice).func_200721_a(world);
            if (entity == null) return null;
            entity.func_70012_b(center.func_177958_n() + 0.5D, center.func_177956_o(), center.func_177952_p() + 0.5D, 0, 0);
            entity.func_213386_a(world, world.func_175649_E(center), SpawnReason.MOB_SUMMONED, null, null);
            return entity;
        }, (entity, planned) -> {
            BlockPos landing = center.func_177982_a(LesserHellmouth.offset(world.field_73012_v), 0,
                LesserHellmouth.offset(world.field_73012_v));
            if (!world.func_175667_e(landing)) return false;
            // Walks down until the block below passes the material check; a column that reaches y
            // 0 rejects the attempt.
            while (landing.func_177956_o() > 0 && !world.func_180495_p(landing.func_177977_b()).func_185904_a().func_76230_c())
                landing = landing.func_177977_b();
            if (landing.func_177956_o() <= 0) return false;
            // Each attempt draws a new offset and angle, so retries try different spots.
            entity.func_70012_b(landing.func_177958_n() + 0.5D, landing.func_177956_o(), landing.func_177952_p() + 0.5D, world.field_73012_v.nextInt(360), 0);
            return LesserHellmouth.fits(world, entity, planned);
        });
    }

    static int spawn(ServerWorld world, List<MobEntity> planned) {
        // failure is checked again, so a plan prepared earlier spawns nothing and returns 0 once
        // failure is non-null.
        return LesserHellmouth.failure(world) == null ? CallOfTheWild.spawn(world, planned) : 0;
    }

    public static void verifyPool() {
        // Checks all five slots, so the repeated names are each checked twice. The first mismatch
        // throws; the log line needs every slot to pass.
        for (int i = 0; i < 5; i++) {
            EntityType<?> type = type(i);
            if (type.getRegistryName() == null || !type.getRegistryName().func_110623_a().equals(id(i))
                || !GlobalEntityTypeAttributes.func_233837_b_(type))
                throw new IllegalStateException("Invalid Hellmouth creature slot " + i);
        }
        LogManager.getLogger().info("Fenlelin Hellmouth: all five creature slots and attributes verified");
    }

    static void particles(ServerWorld world, BlockPos pos) {
        // Sends 10 particles, half the Greater Hellmouth's count, with the same spread.
        world.func_195598_a(ParticleTypes.field_197631_x, pos.func_177958_n() + 0.5D,
            pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, 10, 0.5D, 0.5D, 0.5D, 0.1D);
    }

    private Hellmouth() {}
}
