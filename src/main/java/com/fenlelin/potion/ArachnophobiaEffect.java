/*
 * A harmful effect that summons spiders around its target, and as a terrain effect clears
 * web-candidate blocks around a point. affectLiving guards against reentry for each target UUID
 * and picks one of two spider types per slot. It looks for ground up to 12 blocks away sideways
 * and 16 blocks down, then runs ArachnophobiaRules.spawn with steps that buff the spider and set
 * its target. All of this work in one world draws on a single per-tick Budget. terrain acts for
 * the owning player or a fake player and lets BrewTerrain.clear drive the per-block callbacks.
 */
package com.fenlelin.potion;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public final class ArachnophobiaEffect extends TerrainBrewEffect {
	/**
	 * Holds one Budget per world, shared by every target in it. Weak keys let the map drop worlds
	 * that are no longer referenced.
	 */
	private static final Map<ServerWorld, ArachnophobiaRules.Budget> BUDGETS = new WeakHashMap<>();

	public ArachnophobiaEffect() {
		super(EffectType.HARMFUL, 0xC0C0C0);
	}

	/**
	 * Players pass only when both func_184812_l_ and func_175149_v are false. Peaceful difficulty
	 * blocks every target.
	 */
	private static boolean targetAllowed(ServerWorld world, LivingEntity target) {
		return target.field_70170_p == world && target.func_70089_S()
				&& world.func_175659_aa() != Difficulty.PEACEFUL
				&& (!(target instanceof PlayerEntity)
						|| (!((PlayerEntity) target).func_184812_l_() && !target.func_175149_v()));
	}

	/**
	 * The box must lie between y 0 and func_217301_I, its corner-to-corner area must pass
	 * func_175707_a, it must sit inside the border, and it must pass the two remaining world
	 * checks.
	 */
	private static boolean safe(ServerWorld world, SpiderEntity spider) {
		final var box = spider.func_174813_aQ();
		return box.field_72338_b >= 0 && box.field_72337_e <= world.func_217301_I()
				&& world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
						new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))
				&& world.func_175723_af().func_177743_a(box) && world.func_226669_j_(spider)
				&& !world.func_72953_d(box);
	}

	private static boolean locate(ServerWorld world, SpiderEntity spider, LivingEntity target) {
		// nextInt(24) - 12 gives offsets from -12 to 11. A target at x 100.7 floors to 100, so x
		// ranges from 88 to 111.
		final var x = MathHelper.func_76128_c(target.func_226277_ct_()) + world.field_73012_v.nextInt(24) - 12;
		final var z = MathHelper.func_76128_c(target.func_226281_cx_()) + world.field_73012_v.nextInt(24) - 12;
		var y = Math.min(254, MathHelper.func_76128_c(target.func_226278_cu_()));
		// Tries up to 17 heights, starting from the target's floored y (capped at 254) and going
		// down 16 blocks while staying above y 0. An unloaded floor or feet outside the border
		// ends the whole try, not just that height.
		for (var descent = 0; descent <= ArachnophobiaRules.DESCENT && y - descent > 0; descent++) {
			final var feet = new BlockPos(x, y - descent, z);
			final var floor = feet.func_177977_b();
			if (!world.func_175667_e(floor) || !world.func_175723_af().func_177746_a(feet))
				return false;
			// The first floor that passes func_224755_d on its upward face decides the try. The
			// spider moves there with a random yaw, safe gives the result, and no lower heights
			// are tried.
			if (world.func_180495_p(floor).func_224755_d(world, floor, Direction.UP)) {
				spider.func_70012_b(x + 0.5D, y - descent, z + 0.5D, world.field_73012_v.nextFloat() * 360F, 0F);
				return safe(world, spider);
			}
		}
		return false;
	}

	@Override
	protected void affectLiving(LivingEntity target, int amplifier) {
		final var world = (ServerWorld) target.field_70170_p;
		if (!targetAllowed(world, target))
			return;
		ArachnophobiaRules.guarded(target.func_110124_au(), () -> {
			final var budget = BUDGETS.computeIfAbsent(world, key -> new ArachnophobiaRules.Budget());
			// Each slot uses one mob from the budget even when entity creation returns null. The
			// target is rechecked before every slot.
			for (var i = 0; i < ArachnophobiaRules.count(amplifier) && targetAllowed(world, target)
					&& budget.mob(world.func_82737_E()); i++) {
				final var spider = world.field_73012_v.nextBoolean() ? EntityType.field_200748_an.func_200721_a(world)
						: EntityType.field_200794_h.func_200721_a(world);
				if (spider == null)
					continue;
				// Each try uses one of the 128 positions allowed per tick. The first located try
				// ends the loop whether or not the spawn succeeds.
				for (var attempt = 0; attempt < ArachnophobiaRules.ATTEMPTS
						&& budget.position(world.func_82737_E()); attempt++) {
					if (!locate(world, spider, target))
						continue;
					ArachnophobiaRules.spawn(new ArachnophobiaRules.SpawnSteps() {
						@Override
						public boolean valid() {
							return targetAllowed(world, target) && spider.func_70089_S()
									&& spider.field_70170_p == world && safe(world, spider);
						}

						@Override
						public boolean permitted() {
							return ForgeEventFactory.canEntitySpawn(spider, world, spider.func_226277_ct_(),
									spider.func_226278_cu_(), spider.func_226281_cx_(), null,
									SpawnReason.MOB_SUMMONED) != Event.Result.DENY;
						}

						@Override
						public boolean special() {
							return ForgeEventFactory.doSpecialSpawn(spider, world,
									(float) spider.func_226277_ct_(), (float) spider.func_226278_cu_(),
									(float) spider.func_226281_cx_(), null, SpawnReason.MOB_SUMMONED);
						}

						@Override
						public void initialize() {
							spider.func_213386_a(world, world.func_175649_E(spider.func_233580_cy_()),
									SpawnReason.MOB_SUMMONED, null, null);
						}

						@Override
						public boolean insert() {
							// Adds four buffs for 2400 ticks at amplifiers 2, 1, 0 and 0, and sets
							// the target, before valid is checked one last time.
							spider.func_195064_c(new EffectInstance(Effects.field_76429_m,
									ArachnophobiaRules.BUFF_TICKS, 2));
							spider.func_195064_c(new EffectInstance(Effects.field_76428_l,
									ArachnophobiaRules.BUFF_TICKS, 1));
							spider.func_195064_c(new EffectInstance(Effects.field_76420_g,
									ArachnophobiaRules.BUFF_TICKS));
							spider.func_195064_c(new EffectInstance(Effects.field_76424_c,
									ArachnophobiaRules.BUFF_TICKS));
							spider.func_70624_b(target);
							return valid() && world.func_217376_c(spider);
						}
					});
					break;
				}
			}
		});
	}

	private static boolean actorAllowed(ServerWorld world, PlayerEntity actor) {
		return BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
				actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}

	@Override
	public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		// Without a player owner, the fake player is the actor for permission checks and for the
		// break event.
		final PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner
				: FakePlayerFactory.getMinecraft(world);
		if (!actorAllowed(world, actor))
			return 0;
		return BrewTerrain.clear(center, amplifier, new BrewTerrain.Terrain() {
			@Override
			public boolean loaded(BlockPos pos) {
				return world.func_175667_e(pos);
			}

			@Override
			public boolean insideBorder(BlockPos pos) {
				return world.func_175723_af().func_177746_a(pos);
			}

			@Override
			public boolean eligible(BlockPos pos) {
				return ArachnophobiaRules.webCandidate(world.func_180495_p(pos));
			}

			@Override
			public boolean mayEdit(BlockPos pos) {
				return ArachnophobiaEffect.actorAllowed(world, actor) && world.func_175660_a(actor, pos)
						&& actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}

			@Override
			public boolean clear(BlockPos pos) {
				final var state = world.func_180495_p(pos);
				// The break event is posted before any edit, and a cancelled event skips the
				// block. Listeners run in between, so load, border, permission and an unchanged
				// state are all checked again afterwards.
				if (!ArachnophobiaRules.webCandidate(state) || MinecraftForge.EVENT_BUS
						.post(new BlockEvent.BreakEvent(world, pos, state, actor)))
					return false;
				if (!loaded(pos) || !insideBorder(pos) || !mayEdit(pos)
						|| !world.func_180495_p(pos).equals(state))
					return false;
				// The default flags update neighbours and send the change to clients.
				return world.func_180501_a(pos, Blocks.field_196553_aF.func_176223_P(), Constants.BlockFlags.DEFAULT);
			}
		});
	}
}
