/*
 * Picks one to three random creatures from an eighteen-slot pool, places them around a center
 * block and later adds them to the world. prepare drives plan with a creation callback and a
 * placement callback; spawn passes the result to insert, which adds the entities that pass the
 * Peaceful and space checks and fires the summon advancement for nearby players. id, type and
 * hostile share one choice index, and verifyPool checks that index against the registry.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModCreatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.LogManager;

/** Planning and spawning rules for the Call of the Wild creatures. */
public final class CallOfTheWild {
	private CallOfTheWild() {}

	// Registry paths of the eighteen creature choices, indexed like type().
	private static final String[] IDS = {
		"lizard", "lizard", "owl", "raven", "snake", "ocelot", "wolf", "parrot", "druden",
		"werewolf", "horse", "llama", "donkey", "sheep", "cow", "pig", "chicken", "toad"};
	
	/**
	 * Maps a choice to its expected registry path; any index outside 0 to 17 throws instead of
	 * returning a value, and slots 0 and 1 both map to lizard.
	 */
	static String id(int choice) {
		if (choice < 0 || choice >= IDS.length)
			throw new IllegalArgumentException("Invalid wild creature choice");
		return IDS[choice];
	}
	
	/** Drüden and werewolf are the aggressive choices and must never enter at Peaceful. */
	static boolean hostile(int choice) {
		return choice == 8 || choice == 9;
	}
	
	/** Validates the choice and applies the Peaceful filter. */
	static boolean allowed(int choice, boolean peaceful) {
		// Called only for its check, so an invalid choice throws rather than yielding false; for
		// example allowed(9, true) is false and allowed(9, false) is true.
		id(choice);
		return !peaceful || !hostile(choice);
	}

	static EntityType<?> type(int choice) {
		switch (choice) {
		case 0: case 1: return ModCreatures.LIZARD.get();
		case 2: return ModCreatures.OWL.get();
		case 3: return ModCreatures.RAVEN.get();
		case 4: return ModCreatures.SNAKE.get();
		case 5: return EntityType.field_200781_U;
		case 6: return EntityType.field_200724_aC;
		case 7: return EntityType.field_200783_W;
		case 8: return ModCreatures.DRUDEN.get();
		case 9: return ModCreatures.WEREWOLF.get();
		case 10: return EntityType.field_200762_B;
		case 11: return EntityType.field_200769_I;
		case 12: return EntityType.field_200798_l;
		case 13: return EntityType.field_200737_ac;
		case 14: return EntityType.field_200796_j;
		case 15: return EntityType.field_200784_X;
		case 16: return EntityType.field_200795_i;
		case 17: return ModCreatures.TOAD.get();
		default: throw new IllegalArgumentException("Invalid wild creature choice");
		}
	}

	static <T> List<T> plan(Random rnd, IntFunction<T> create, BiPredicate<T, List<T>> place) {
		List<T> planned = new ArrayList<>();
		// Draws 1 to 3 creatures: nextInt(3) gives 0, 1 or 2, plus one.
		int count = rnd.nextInt(3) + 1;
		for (int i = 0; i < count; i++) {
			// The bound 18 matches the pool size; a null from create, such as a hostile choice at
			// Peaceful, skips that slot with no retry.
			T candidate = create.apply(rnd.nextInt(18));
			if (candidate == null) continue;
			// Each creature gets up to 16 placement tries.
			for (int attempt = 0; attempt < 16; attempt++)
				if (place.test(candidate, Collections.unmodifiableList(planned))) {
					planned.add(candidate);
					break;
				}
		}
		return planned;
	}

	static List<MobEntity> prepare(ServerWorld world, BlockPos center) {
		return plan(world.field_73012_v, choice -> {
			// Difficulty is read at planning time, so hostile choices yield null here.
			if (!allowed(choice, world.func_175659_aa() == Difficulty.PEACEFUL)) return null;
			MobEntity entity = (MobEntity) type(choice).func_200721_a(world);
			if (entity == null) return null;
			entity.func_70012_b(center.func_177958_n() + 0.5D, center.func_177956_o(),
				center.func_177952_p() + 0.5D, 0.0F, 0.0F);
			entity.func_213386_a(world, world.func_175649_E(center), SpawnReason.MOB_SUMMONED, null, null);
			return entity;
		}, (entity, planned) -> {
			// Pick a random offset around the center and drop onto the first solid block below.
			BlockPos landing = center.func_177982_a(LesserHellmouth.offset(world.field_73012_v), 0,
				LesserHellmouth.offset(world.field_73012_v));
			if (!world.func_175667_e(landing)) return false;
			while (landing.func_177956_o() > 0
				&& !world.func_180495_p(landing.func_177977_b()).func_185904_a().func_76230_c())
				landing = landing.func_177977_b();
			// Reaching height 0 means no supporting block was found, so the try is rejected.
			if (landing.func_177956_o() <= 0) return false;
			entity.func_70012_b(landing.func_177958_n() + 0.5D, landing.func_177956_o(),
				landing.func_177952_p() + 0.5D, world.field_73012_v.nextInt(360), 0.0F);
			// Accepted only if the entity fits at its new spot alongside the creatures already
			// planned.
			return LesserHellmouth.fits(world, entity, planned);
		});
	}

	/**
	 * Keeps list order and calls onSpawn only for entities whose spawn test passed, returning how
	 * many did.
	 */
	static <T> int insert(List<T> planned, Predicate<T> spawn, Consumer<T> onSpawn) {
		int count = 0;
		for (T entity : planned)
			if (spawn.test(entity)) {
				count++;
				onSpawn.accept(entity);
			}
		return count;
	}

	static int spawn(ServerWorld world, List<MobEntity> planned) {
		// Checks stop at the first failure: Peaceful is checked again by classification at spawn
		// time, the space check ignores other planned creatures, and an entity is counted only if
		// the world accepts it.
		return insert(planned, entity -> (world.func_175659_aa() != Difficulty.PEACEFUL
				|| entity.func_200600_R().func_220339_d() != EntityClassification.MONSTER)
				&& LesserHellmouth.fits(world, entity, Collections.emptyList())
				&& world.func_217376_c(entity), entity -> {
			// Trigger the summon advancement for players nearby.
			for (ServerPlayerEntity player : world.func_217357_a(ServerPlayerEntity.class,
				entity.func_174813_aQ().func_186662_g(50.0D)))
				CriteriaTriggers.field_192133_m.func_192229_a(player, entity);
		});
	}

	public static void verifyPool() {
		for (int i = 0; i < 18; i++) {
			EntityType<?> type = type(i);
			// Fails on the first slot whose type is missing, whose registry path differs from
			// id(i), or whose attributes are not registered.
			if (type == null || type.getRegistryName() == null
				|| !type.getRegistryName().func_110623_a().equals(id(i))
				|| !GlobalEntityTypeAttributes.func_233837_b_(type))
				throw new IllegalStateException("Invalid Call of the Wild creature slot " + i);
		}
		LogManager.getLogger().info("Fenlelin Call of the Wild: all eighteen creature slots and attributes verified");
	}
	
	static void particles(ServerWorld world, BlockPos center) {
		world.func_195598_a(ParticleTypes.field_197613_f,
			center.func_177958_n() + 0.5D, center.func_177956_o() + 0.5D, center.func_177952_p() + 0.5D,
			10, 0.5D, 0.5D, 0.5D, 0.1D);
	}
}
