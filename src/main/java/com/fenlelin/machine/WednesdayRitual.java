/*
 * Plans and spawns a swarm of ModCreatures.TOAD mobs around a position. prepare runs plan with
 * create and place callbacks backed by the world, collecting the mobs that get placed. spawn then
 * gives each planned mob its effects and a random velocity and hands the list to
 * CallOfTheWild.spawn. tick emits particles on every call, and on some ticks it adds one extra mob
 * through the same create, place and spawn steps.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModEffects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

public final class WednesdayRitual {
	private WednesdayRitual() {
	}

	/**
	 * The loop makes 64 to 191 tries, and each created mob gets up to 16 place calls. The callback
	 * sees accepted mobs only through a read-only view. A null mob, or one that fails all 16
	 * calls, is dropped, so the result can be shorter than the rolled count.
	 */
	static <T> List<T> plan(Random random, Supplier<T> create, BiPredicate<T, List<T>> place) {
		final var planned = new ArrayList<T>();
		// the bound is rolled once before the first pass
		for (int i = 0, n = random.nextInt(128) + 64; i < n; i++) {
			final var mob = create.get();
			if (mob == null)
				continue;
			for (int a = 0; a < 16; a++)
				if (place.test(mob, Collections.unmodifiableList(planned))) {
					planned.add(mob);
					break;
				}
		}
		return planned;
	}

	private static MobEntity create(ServerWorld world, BlockPos pos) {
		final MobEntity mob = ModCreatures.TOAD.get().func_200721_a(world);
		if (mob == null)
			return null;
		mob.func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, 0.0F, 0.0F);
		mob.func_213386_a(world, world.func_175649_E(pos), SpawnReason.MOB_SUMMONED, null, null);
		return mob;
	}

	/**
	 * Each call rolls a fresh offset with LesserHellmouth.offset, so repeated calls try different
	 * columns and move the same mob each time.
	 */
	private static boolean place(ServerWorld world, BlockPos pos, MobEntity mob, List<MobEntity> planned) {
		BlockPos check = pos.func_177982_a(LesserHellmouth.offset(world.field_73012_v), 0,
				LesserHellmouth.offset(world.field_73012_v));
		if (!world.func_175667_e(check))
			return false;
		// Steps check with func_177977_b until the state below passes the material test. If y
		// reaches 0 first, the spot is rejected.
		while (check.func_177956_o() > 0 && !world.func_180495_p(check.func_177977_b()).func_185904_a().func_76230_c())
			check = check.func_177977_b();
		if (check.func_177956_o() <= 0)
			return false;
		mob.func_70012_b(check.func_177958_n() + 0.5D, check.func_177956_o(), check.func_177952_p() + 0.5D, 0.0F,
				0.0F);
		// The first fits check tests the ground spot alone. The mob is then raised 2 to 7 blocks
		// with a random yaw of 0 to 359, and it must fit again among the mobs already planned.
		if (!LesserHellmouth.fits(world, mob, Collections.emptyList()))
			return false;
		mob.func_70012_b(mob.func_226277_ct_(),
				mob.func_226278_cu_() + WednesdayRules.height(world.field_73012_v), mob.func_226281_cx_(),
				world.field_73012_v.nextInt(360), 0.0F);
		return LesserHellmouth.fits(world, mob, planned);
	}

	static List<MobEntity> prepare(ServerWorld world, BlockPos pos) {
		return plan(world.field_73012_v, () -> create(world, pos), (mob, planned) -> place(world, pos, mob, planned));
	}

	private static void decorate(ServerWorld world, MobEntity entity) {
		entity.func_195064_c(new EffectInstance(Effects.field_76429_m, Integer.MAX_VALUE, 9));
		entity.func_195064_c(
				new EffectInstance(ModEffects.WEDNESDAY.get(), WednesdayRules.lifetime(world.field_73012_v)));
		// Adds a random term between -1 and 1 from WednesdayRules.velocity to each axis of the
		// current motion.
		entity.func_213317_d(entity.func_213322_ci().func_178787_e(
				new Vector3d(WednesdayRules.velocity(world.field_73012_v), WednesdayRules.velocity(world.field_73012_v),
						WednesdayRules.velocity(world.field_73012_v))));
	}

	static int spawn(ServerWorld world, List<MobEntity> planned) {
		for (final var mob : planned)
			decorate(world, mob);
		return CallOfTheWild.spawn(world, planned);
	}

	static void tick(ServerWorld world, BlockPos pos) {
		for (int i = 0; i < 10; i++) {
			final var x = world.field_73012_v.nextGaussian() * 0.5D;
			final var y = world.field_73012_v.nextGaussian() * 0.5D;
			final var z = world.field_73012_v.nextGaussian() * 0.5D;
			world.func_195598_a(ParticleTypes.field_197592_C, pos.func_177958_n() + 0.5D + x,
					pos.func_177956_o() + 0.5D + y, pos.func_177952_p() + 0.5D + z, 0, 0.6D * x, 0.6D * y,
					0.6D * z, 1.0D);
		}
		// Only game times divisible by 10 qualify, and then only on a one-in-six roll, so about
		// one tick in 60 tries an extra mob. That mob is checked against no planned mobs and is
		// dropped if all 16 placements fail.
		if (!WednesdayRules.extra(world.func_82737_E(), world.field_73012_v))
			return;
		final var mob = create(world, pos);
		if (mob == null)
			return;
		for (int i = 0; i < 16; i++)
			if (place(world, pos, mob, Collections.emptyList())) {
				spawn(world, Collections.singletonList(mob));
				return;
			}
	}
}
