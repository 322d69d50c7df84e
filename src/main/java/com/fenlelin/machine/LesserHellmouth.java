/*
 * Plans and performs a small mob summoning around a block. prepare creates 2 to 5 mobs, each of
 * one of two types chosen by coin flip. For each mob it tries up to 16 random landing spots and
 * keeps the first one that passes fits, including no overlap with mobs planned earlier. spawn
 * later re-checks each mob against the world, adds it, and fires a criteria trigger for nearby
 * players. failure gives the reason the ritual cannot run, and prepare returns an empty list in
 * that case.
 */
package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;

public final class LesserHellmouth {
	/**
	 * Peaceful takes precedence over rain; null means the ritual may go ahead.
	 */
	static String failure(boolean peaceful, boolean raining) { return peaceful ? "hellmouth_peaceful" : raining ? "no_rain" : null; }
	static String failure(ServerWorld world) { return failure(world.func_175659_aa() == Difficulty.PEACEFUL, world.func_72896_J()); }
	/**
	 * Always 2 to 5, each equally likely: the bound is drawn once.
	 */
	static int count(Random random) { int count = 0, target = random.nextInt(4) + 2; while (count < target) count++; return count; }
	static EntityType<?> type(boolean pig) { return pig ? EntityType.field_233592_ba_ : EntityType.field_200771_K; }
	/**
	 * nextInt(12) gives 0..11, so offsets run from -6 to 5; +6 is never chosen.
	 */
	static int offset(Random random) { return random.nextInt(12) - 6; }

	/**
	 * Compares against the planned mobs' current boxes, so each accepted mob is clear of all mobs
	 * accepted before it.
	 */
	static boolean overlaps(AxisAlignedBB box, List<MobEntity> planned) {
		for (MobEntity other : planned) if (box.func_72326_a(other.func_174813_aQ())) return true;
		return false;
	}

	/**
	 * All five conditions must hold; spawn passes an empty list, which drops only the overlap
	 * test.
	 */
	static boolean fits(ServerWorld world, MobEntity entity, List<MobEntity> planned) {
		AxisAlignedBB box = entity.func_174813_aQ();
		return RitualConjuration.fits(box, world.func_175723_af().func_177726_b(), world.func_175723_af().func_177728_d(), world.func_175723_af().func_177736_c(), world.func_175723_af().func_177733_e())
				&& world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c), new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))
				&& !overlaps(box, planned) && world.func_226669_j_(entity) && !world.func_72953_d(box);
	}

	static List<MobEntity> prepare(ServerWorld world, BlockPos center) {
		List<MobEntity> planned = new ArrayList<>();
		// Returns an empty list without creating any mob.
		if (failure(world) != null) return planned;
		int count = count(world.field_73012_v);
		for (int i = 0; i < count; i++) {
			MobEntity entity = (MobEntity) type(world.field_73012_v.nextBoolean()).func_200721_a(world);
			// A type that yields no entity is skipped, so fewer mobs than count may be planned.
			if (entity == null) continue;
			// Positioned at the centre before initialisation; the real landing spot is chosen
			// afterwards.
			entity.func_70012_b(center.func_177958_n() + 0.5, center.func_177956_o(), center.func_177952_p() + 0.5, 0.0F, 0.0F);
			ZombieEntity.GroupData data = entity instanceof ZombieEntity ? new ZombieEntity.GroupData(ZombieEntity.func_241399_a_(world.field_73012_v), false) : null;
			entity.func_213386_a(world, world.func_175649_E(center), SpawnReason.MOB_SUMMONED, data, null);
			// A mob whose 16 attempts all fail is dropped rather than forced into place.
			for (int attempt = 0; attempt < 16; attempt++) {
				BlockPos landing = center.func_177982_a(offset(world.field_73012_v), 0, offset(world.field_73012_v));
				if (!world.func_175667_e(landing)) continue;
				while (landing.func_177956_o() > 0 && !world.func_180495_p(landing.func_177977_b()).func_185904_a().func_76230_c()) landing = landing.func_177977_b();
				// The loop above walks down until the block below passes the material test;
				// reaching y 0 counts as no ground, and the attempt is wasted.
				if (landing.func_177956_o() <= 0) continue;
				// Each attempt gets a new random yaw from 0 to 359.
				entity.func_70012_b(landing.func_177958_n() + 0.5, landing.func_177956_o(), landing.func_177952_p() + 0.5, world.field_73012_v.nextInt(360), 0.0F);
				// The first spot that fits is kept.
				if (fits(world, entity, planned)) { planned.add(entity); break; }
			}
		}
		return planned;
	}

	/**
	 * Each mob is re-checked against the world alone, so a spot that became blocked after prepare
	 * is skipped. Only mobs whose add call returns true are counted, and players in the mob's box
	 * enlarged by 50 get the criteria trigger.
	 */
	static int spawn(ServerWorld world, List<MobEntity> planned) {
		int spawned = 0;
		for (MobEntity entity : planned) if (fits(world, entity, Collections.emptyList()) && world.func_217376_c(entity)) {
			spawned++;
			world.func_217357_a(ServerPlayerEntity.class, entity.func_174813_aQ().func_186662_g(50.0)).forEach(player -> CriteriaTriggers.field_192133_m.func_192229_a(player, entity));
		}
		return spawned;
	}

	/**
	 * Adding 0.5 on each axis centres the effect on the block.
	 */
	static void particles(ServerWorld world, BlockPos pos) { world.func_195598_a(ParticleTypes.field_197631_x, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, 5, 0.5, 0.5, 0.5, 0.1); }
	private LesserHellmouth() { }
}
