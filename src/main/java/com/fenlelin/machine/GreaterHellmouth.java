/*
 * Plans and then spawns a group of creatures around a centre block, chosen from six fixed slots.
 * prepare builds candidates through plan, which takes the group size, each slot choice and each
 * placement from one Random taken from the world. A candidate is kept only once the placement test
 * accepts it against those already kept. spawn hands the kept list to CallOfTheWild.spawn. Both
 * prepare and spawn do nothing while LesserHellmouth.failure returns non-null. verifyPool checks
 * that each slot's type and id agree.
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

public final class GreaterHellmouth {
    /**
     * Slots 0 to 5 match type's slots; verifyPool requires each name to equal the path of
     * type(choice)'s registry name.
     */
    static String id(int choice) {
        switch (choice) {
            case 0: return "wither_skeleton";
            case 1: return "hellhound";
            case 2: return "bafometyr";
            case 3: return "cleaver";
            case 4: return "shadow_person";
            case 5: return "ghast";
            default: throw new IllegalArgumentException("Invalid Greater Hellmouth choice");
        }
    }

    static EntityType<?> type(int choice) {
        switch (choice) {
            case 0: return EntityType.field_200722_aA;
            case 1: return ModCreatures.HELLHOUND.get();
            case 2: return ModCreatures.BAFOMETYR.get();
            case 3: return ModCreatures.CLEAVER.get();
            case 4: return ModCreatures.SHADOW_PERSON.get();
            case 5: return EntityType.field_200811_y;
            default: throw new IllegalArgumentException("Invalid Greater Hellmouth choice");
        }
    }

    /**
     * Group size is 1 to 6 from nextInt(6) + 1, but the result can be shorter. A null candidate is
     * skipped with no replacement, and a candidate rejected 16 times is dropped. Each test gets a
     * read-only view of the kept list. prepare's test draws a fresh position on every call, so the
     * 16 attempts differ.
     */
    static <T> List<T> plan(Random random, IntFunction<T> create, BiPredicate<T, List<T>> place) {
        List<T> planned = new ArrayList<>();
        int count = random.nextInt(6) + 1;
        for (int i = 0; i < count; i++) {
            T candidate = create.apply(random.nextInt(6));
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
        // A non-null failure returns an empty plan before any random draw or entity creation.
        if (LesserHellmouth.failure(world) != null) return Collections.emptyList();
        return plan(world.field_73012_v, choice -> {
            MobEntity entity = (MobEntity) type(choice).func_200721_a(world);
            if (entity == null) return null;
            // The entity is set at the centre and initialised as MOB_SUMMONED before any landing
            // is tried; placement later only moves it.
            entity.func_70012_b(center.func_177958_n() + 0.5D, center.func_177956_o(), center.func_177952_p() + 0.5D, 0, 0);
            entity.func_213386_a(world, world.func_175649_E(center), SpawnReason.MOB_SUMMONED, null, null);
            return entity;
        }, (entity, planned) -> {
            BlockPos landing = center.func_177982_a(LesserHellmouth.offset(world.field_73012_v), 0,
                LesserHellmouth.offset(world.field_73012_v));
            if (!world.func_175667_e(landing)) return false;
            // Steps down one block at a time until the block below passes the material check or y
            // reaches 0. Reaching 0 rejects the attempt, so a column without such a block is never
            // used.
            while (landing.func_177956_o() > 0 && !world.func_180495_p(landing.func_177977_b()).func_185904_a().func_76230_c())
                landing = landing.func_177977_b();
            if (landing.func_177956_o() <= 0) return false;
            // Puts the candidate in the middle of the landing block at a random angle from 0 to
            // 359, then lets LesserHellmouth.fits judge it against the entities already kept.
            entity.func_70012_b(landing.func_177958_n() + 0.5D, landing.func_177956_o(), landing.func_177952_p() + 0.5D, world.field_73012_v.nextInt(360), 0);
            return LesserHellmouth.fits(world, entity, planned);
        });
    }

    static int spawn(ServerWorld world, List<MobEntity> planned) {
        // failure is checked again here, so a plan made earlier spawns nothing and returns 0 if
        // failure has since become non-null.
        return LesserHellmouth.failure(world) == null ? CallOfTheWild.spawn(world, planned) : 0;
    }

    public static void verifyPool() {
        // Throws IllegalStateException naming the first slot whose registry name is null, whose
        // path differs from id, or that fails the GlobalEntityTypeAttributes check. The log line
        // is written only when all six pass.
        for (int i = 0; i < 6; i++) {
            EntityType<?> type = type(i);
            if (type.getRegistryName() == null || !type.getRegistryName().func_110623_a().equals(id(i))
                || !GlobalEntityTypeAttributes.func_233837_b_(type))
                throw new IllegalStateException("Invalid Greater Hellmouth creature slot " + i);
        }
        LogManager.getLogger().info("Fenlelin Greater Hellmouth: all six creature slots and attributes verified");
    }

    static void particles(ServerWorld world, BlockPos pos) {
        // Sends 20 particles from the middle of the block, spread 0.5 along each axis.
        world.func_195598_a(ParticleTypes.field_197631_x, pos.func_177958_n() + 0.5D,
            pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, 20, 0.5D, 0.5D, 0.5D, 0.1D);
    }

    private GreaterHellmouth() {}
}
