/*
 * Harvests crops and similar blocks around a point for a beneficial brew effect, and leaves living
 * entities untouched. terrain() picks an acting player: the owner if it is a player, otherwise
 * this world's Forge fake player. It checks that player, then passes BrewTerrain.clear a Terrain
 * whose callbacks read the server world at each position. Each clear hands HarvestRules.harvest a
 * Target that posts a Forge block break event, rechecks state and permission, rolls loot with a
 * tool from harvestTool, and writes or drops the result. The one actor is captured per call and
 * shared by every callback.
 */
package com.fenlelin.potion;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.world.BlockEvent;

public final class HarvestEffect extends TerrainBrewEffect {
	public HarvestEffect() {
		super(EffectType.BENEFICIAL, 0xFF7F00);
	}

	/**
	 * Fortune level comes from HarvestRules.fortune, so amplifier 0 or below adds no enchantment,
	 * 1 adds level 1, and 3 or more caps at 2.
	 */
	public static ItemStack harvestTool(int amplifier) {
		ItemStack tool = new ItemStack(Items.field_151017_I);
		int fortune = HarvestRules.fortune(amplifier);
		if (fortune > 0) tool.func_77966_a(Enchantments.field_185308_t, fortune);
		return tool;
	}

	/**
	 * Only terrain() changes anything for this effect; entities under it are left as they are.
	 */
	@Override
	protected void affectLiving(LivingEntity target, int amplifier) {
	}

	/**
	 * The first argument compares the actor's world field with the given world by identity.
	 * mayEdit repeats this check for every position, so an actor that stops qualifying mid-pass
	 * blocks further edits.
	 */
	private static boolean actorAllowed(ServerWorld world, PlayerEntity actor) {
		return BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}

	@Override
	public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner : FakePlayerFactory.getMinecraft(world);
		// Returns 0 without visiting any position when the actor fails the check.
		if (!actorAllowed(world, actor)) return 0;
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
				// Eligible only means kind is not NONE; harvest later applies a random chance, so
				// an eligible position may still stay as it is.
				return HarvestRules.kind(world.func_180495_p(pos)) != HarvestRules.Kind.NONE;
			}

			@Override
			public boolean mayEdit(BlockPos pos) {
				return actorAllowed(world, actor) && world.func_175660_a(actor, pos) && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}

			@Override
			public boolean clear(BlockPos pos) {
				BlockState before = world.func_180495_p(pos);
				// The state read here is the expected state that every Target callback below
				// compares against.
				return HarvestRules.harvest(before, amplifier, world.field_73012_v, new HarvestRules.Target() {
					@Override
					public boolean permitted(BlockState expected) {
						// Posting returns true when a listener cancels the event, so permission is
						// its negation.
						return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, expected, actor));
					}

					@Override
					public boolean unchanged(BlockState expected) {
						// Requires exact state equality besides loading, border and permission, so
						// a block altered by an event listener between steps is left alone.
						return world.func_175667_e(pos) && insideBorder(pos) && mayEdit(pos) && world.func_180495_p(pos).equals(expected);
					}

					@Override
					public List<ItemStack> loot(BlockState expected, int fortune) {
						// The fortune passed in is already clamped to 0..2, so the clamp inside
						// harvestTool leaves it unchanged.
						return Block.func_220077_a(expected, world, pos, null, actor, harvestTool(fortune));
					}

					@Override
					public boolean replace(BlockState expected, BlockState replacement) {
						// Repeats the unchanged check right before writing, so nothing is written
						// once the state has diverged.
						return unchanged(expected) && world.func_180501_a(pos, replacement, Constants.BlockFlags.DEFAULT);
					}

					@Override
					public void drop(ItemStack stack) {
						Block.func_180635_a(world, pos, stack);
					}
				});
			}
		});
	}
}
