/*
 * Hurts susceptible living entities and queues block conversions around a center in per-world
 * saved data. On each server world's end-of-tick event, the queue is drained through a visitor.
 * The visitor resolves the owning player, or the fake player for unowned jobs, and checks
 * permissions. For each position it asks DesertificationRules for a replacement state, posts a
 * Forge break event, and writes the new state only if the block and its editability are still
 * unchanged afterward.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.BushBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DesertificationEffect extends TerrainBrewEffect {
	public DesertificationEffect() {
		super(EffectType.BENEFICIAL, 0xFFC400);
	}

	@Override
	protected void affectLiving(LivingEntity entity, int amplifier) {
		// The class test uses isAssignableFrom, so subclasses of water mobs and slimes are hit
		// too.
		if (DesertificationRules.susceptible(entity.getClass()))
			entity.func_70097_a(DamageSource.field_76376_m,
				DesertificationRules.damage(amplifier));
	}

	private static DesertificationWork work(ServerWorld world) {
		// Gets the saved data stored under DesertificationWork.ID, creating it if absent, so every
		// call in the same world shares one queue.
		return world.func_217481_x().func_215752_a(DesertificationWork::new, DesertificationWork.ID);
	}

	private static boolean allowed(ServerWorld world, PlayerEntity actor) {
		return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
			actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}

	@Override
	public int terrain(ServerWorld world, BlockPos center, @Nullable Entity source, int amplifier) {
		// A non-player source falls back to the world's fake player for the permission check, but
		// the job is queued without an owner, so the tick resolves the fake player again.
		PlayerEntity actor = source instanceof PlayerEntity ? (PlayerEntity) source : FakePlayerFactory.getMinecraft(world);
		if (!allowed(world, actor)) return 0;
		// Returns 1 if the job was queued and 0 if it was refused. A random long from the world's
		// generator is passed with each job.
		return work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(),
			source instanceof PlayerEntity ? source.func_110124_au() : null) ? 1 : 0;
	}

	@SubscribeEvent
	public static void tick(TickEvent.WorldTickEvent event) {
		// Acts only once per tick, at the END phase, and only on server worlds.
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
		ServerWorld world = (ServerWorld) event.world;
		work(world).tick(new SampledTerrainWork.Visitor() {
			private PlayerEntity actor;

			@Override
			public boolean allowed(UUID owner) {
				// Stores the actor that editable and visit read afterward, so visits rely on a
				// prior allowed call. An owner UUID that the player list cannot resolve gives
				// null, which allowed refuses.
				actor = owner == null ? FakePlayerFactory.getMinecraft(world)
					: world.func_73046_m().func_184103_al().func_177451_a(owner);
				return DesertificationEffect.allowed(world, actor);
			}

			private boolean editable(BlockPos pos) {
				return DesertificationEffect.allowed(world, actor) && world.func_175667_e(pos)
					&& world.func_175723_af().func_177746_a(pos)
					&& world.func_175660_a(actor, pos)
					&& actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}

			@Override
			public void visit(BlockPos pos) {
				// The single-argument visit always asks for terrain change.
				visit(pos, true);
			}

			@Override
			public void visit(BlockPos pos, boolean changeTerrain) {
				if (!editable(pos)) return;
				BlockState before = world.func_180495_p(pos);
				BlockState after = DesertificationRules.replacement(before, changeTerrain);
				// null means no rule applies, and an equal state means there is nothing to change.
				if (after == null || after.equals(before)) return;
				// A plant replacement that could not stay at this position is skipped before any
				// event fires.
				if (after.func_177230_c() instanceof BushBlock && !after.func_196955_c(world, pos)) return;
				// A cancelled break event makes post return true, which aborts the change.
				if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return;
				// Listeners may have changed the world or permissions, so editability, the current
				// state and plant placement are checked again before writing.
				if (!editable(pos) || !world.func_180495_p(pos).equals(before)) return;
				if (after.func_177230_c() instanceof BushBlock && !after.func_196955_c(world, pos)) return;
				world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
			}
		});
	}
}
