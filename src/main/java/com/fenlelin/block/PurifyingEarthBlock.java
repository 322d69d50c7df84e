/*
 * Defines a dirt-like block that sets certain creatures on fire when they walk on it and gives off
 * white dust. The entity's type is tested against the silver-weak, werewolf and cold-iron-weak
 * tags, and those results go through shouldIgnite.
 */
package com.fenlelin.block;

import com.fenlelin.combat.MaterialEffects;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class PurifyingEarthBlock extends Block {

	/**
	 * Optional tag, so the block still works when nothing fills the werewolves tag.
	 */
	public static final ITag.INamedTag<EntityType<?>> WEREWOLVES = EntityTypeTags
			.createOptional(new ResourceLocation("fenlelin", "werewolves"));

	public PurifyingEarthBlock() {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_150346_d));
	}

	public static boolean shouldIgnite(boolean silverAffected, boolean isWerewolf, boolean ironAffected,
			boolean onFire) {
		// Silver-weak creatures ignite unless they are werewolves, and cold-iron-weak ones ignite
		// only when not already burning. Example: a silver-weak werewolf that is not iron-weak
		// gives false.
		return (silverAffected && !isWerewolf) || (ironAffected && !onFire);
	}

	@Override
	public void func_176199_a(World world, BlockPos pos, Entity entity) {
		if (!world.field_72995_K && entity instanceof LivingEntity && shouldIgnite(
				MaterialEffects.SILVER_WEAK.func_230235_a_(entity.func_200600_R()),
				PurifyingEarthBlock.WEREWOLVES.func_230235_a_(entity.func_200600_R()),
				MaterialEffects.COLD_IRON_WEAK.func_230235_a_(entity.func_200600_R()),
				entity.func_70027_ad())) {
			// 25 seconds of fire; this runs on the server only, for living entities only.
			entity.func_70015_d(25);
		}
		super.func_176199_a(world, pos, entity);
	}

	@Override
	public void func_180655_c(BlockState state, World world, BlockPos pos, Random random) {
		// Each of the 16 tries spawns a particle half the time, about 8 per tick, at random points
		// inside the cell.
		for (int i = 0; i < 16; i++) {
			if (random.nextBoolean()) {
				world.func_195594_a(new RedstoneParticleData(1, 1, 1, 1), pos.func_177958_n() + random.nextDouble(), pos.func_177956_o() + random.nextDouble(), pos.func_177952_p() + random.nextDouble(), 0, 0, 0);
			}
		}
	}
}
