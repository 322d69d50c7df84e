/*
 * Grows plants and sets ready animals to breed. Living entities pass through readyAnimal. Terrain
 * calls queue jobs in per-world FertilityWork saved data, and each server world's end-of-tick
 * event drains them through a visitor. The visitor resolves the owner or the fake player, checks
 * that the block is growable and editable, then defers to FertilityGrowth.apply. apply fires
 * Forge's bonemeal event and grows the plant only if the event returns 0 and unchanged still
 * holds.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class FertilityEffect extends TerrainBrewEffect {
	public FertilityEffect() {
		super(EffectType.BENEFICIAL, 0x40C000);
	}

	public static boolean readyAnimal(boolean alive, int age, boolean breedable) {
		// Age must be exactly 0; any positive or negative age fails.
		return alive && age == 0 && breedable;
	}

	public static boolean eligible(BlockState state) {
		// Tile-entity blocks are excluded even when they are growable.
		return state.func_177230_c() instanceof IGrowable && !state.hasTileEntity();
	}

	@Override
	protected void affectLiving(LivingEntity entity, int amplifier) {
		if (!(entity instanceof AnimalEntity)) return;
		AnimalEntity animal = (AnimalEntity) entity;
		if (readyAnimal(animal.func_70089_S(), animal.func_70874_b(), animal.func_204701_dC()))
			animal.func_146082_f(null);
	}

	private static FertilityWork work(ServerWorld world) {
		return world.func_217481_x().func_215752_a(FertilityWork::new, FertilityWork.ID);
	}

	private static boolean allowed(ServerWorld world, PlayerEntity actor) {
		return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
			actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}

	@Override
	public int terrain(ServerWorld world, BlockPos center, @Nullable Entity source, int amplifier) {
		// As in desertification, a non-player source is checked as the fake player but is queued
		// without an owner.
		PlayerEntity actor = source instanceof PlayerEntity ? (PlayerEntity) source : FakePlayerFactory.getMinecraft(world);
		if (!allowed(world, actor)) return 0;
		// Returns 1 if queued and 0 if refused; unlike desertification, no random value goes with
		// the job.
		return work(world).enqueue(center, amplifier, source instanceof PlayerEntity ? source.func_110124_au() : null) ? 1 : 0;
	}

	@SubscribeEvent
	public static void tick(TickEvent.WorldTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
		ServerWorld world = (ServerWorld) event.world;
		work(world).tick(new FertilityWork.Visitor() {
			private PlayerEntity actor;

			@Override
			public boolean allowed(UUID owner) {
				actor = owner == null ? FakePlayerFactory.getMinecraft(world)
					: world.func_73046_m().func_184103_al().func_177451_a(owner);
				return FertilityEffect.allowed(world, actor);
			}

			private boolean editable(BlockPos pos) {
				return FertilityEffect.allowed(world, actor) && world.func_175667_e(pos)
					&& world.func_175723_af().func_177746_a(pos)
					&& world.func_175660_a(actor, pos)
					&& actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}

			@Override
			public boolean visit(BlockPos pos) {
				// Position checks run before the block state is read. A false result counts
				// neither as growth nor as an error.
				if (!world.func_175667_e(pos) || !world.func_175723_af().func_177746_a(pos)) return false;
				BlockState before = world.func_180495_p(pos);
				if (!eligible(before) || !editable(pos)) return false;
				// The 16-block area check is repeated in unchanged after the event.
				if (!world.isAreaLoaded(pos, 16)) return false;
				IGrowable growable = (IGrowable) before.func_177230_c();
				// The anonymous target ties each FertilityGrowth step to this position and to the
				// state captured before the event.
				return FertilityGrowth.apply(new FertilityGrowth.Target() {
					@Override
					public boolean canGrow() {
						return growable.func_176473_a(world, pos, before, false);
					}

					@Override
					public int event() {
						// Forge's bonemeal event; in FertilityGrowth.apply, any nonzero result
						// ends the step without calling grow.
						return ForgeEventFactory.onApplyBonemeal(actor, world, pos, before,
							new ItemStack(Items.field_196106_bc));
					}

					@Override
					public boolean unchanged() {
						// Runs after the event, so listener changes to the block, to permissions
						// or to loaded area cancel the growth.
						return editable(pos) && world.func_180495_p(pos).equals(before)
							&& world.isAreaLoaded(pos, 16);
					}

					@Override
					public void grow() {
						// Growth uses the world's random source and the pre-event state.
						growable.func_225535_a_(world, world.field_73012_v, pos, before);
					}
				});
			}
		});
	}
}
