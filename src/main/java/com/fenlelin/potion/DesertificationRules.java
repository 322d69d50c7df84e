/*
 * Decides which living entities desertification hurts, how much damage they take, and what a block
 * state turns into. replacement compares the block against fixed block constants in order. A
 * tile-entity state is always left alone. One conversion applies regardless of the flag, while
 * every later rule needs livingTerrainChance. null means leave the block as it is.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.SlimeEntity;
import net.minecraft.entity.passive.WaterMobEntity;
import net.minecraft.state.properties.SlabType;

public final class DesertificationRules {
	public static boolean susceptible(Class<? extends LivingEntity> type) {
		return WaterMobEntity.class.isAssignableFrom(type)
			|| SlimeEntity.class.isAssignableFrom(type);
	}

	public static float damage(int amplifier) {
		return 6.0F * UtilityBrewEffect.level(amplifier);
	}

	@Nullable
	public static BlockState replacement(BlockState current, boolean livingTerrainChance) {
		// A tile-entity state returns null before any other rule is checked.
		if (current.hasTileEntity()) return null;
		Block block = current.func_177230_c();
		// This is the only conversion that ignores livingTerrainChance.
		if (block == Blocks.field_150355_j)
			return Blocks.field_150350_a.func_176223_P();
		if (!livingTerrainChance) return null;
		// These eleven block types all convert to the same default state.
		if (block == Blocks.field_150348_b || block == Blocks.field_196650_c
			|| block == Blocks.field_196652_d || block == Blocks.field_196654_e
			|| block == Blocks.field_196655_f || block == Blocks.field_196656_g
			|| block == Blocks.field_196657_h || block == Blocks.field_196696_di
			|| block == Blocks.field_196700_dk || block == Blocks.field_196698_dj
			|| block == Blocks.field_196702_dl)
			return Blocks.field_150322_A.func_176223_P();
		if (block == Blocks.field_196658_i || block == Blocks.field_196660_k
			|| block == Blocks.field_196661_l)
			return Blocks.field_150346_d.func_176223_P();
		if (block == Blocks.field_196579_bG)
			return Blocks.field_196640_bx.func_176223_P()
				.func_206870_a(SlabBlock.field_196505_a, SlabType.DOUBLE);
		if (block == Blocks.field_222401_hJ)
			return SporeCloudRules.copyProperties(current, Blocks.field_196640_bx.func_176223_P());
		if (block == Blocks.field_150390_bg)
			return SporeCloudRules.copyProperties(current, Blocks.field_150372_bz.func_176223_P());
		// Any other bush becomes the target bush. Excluding the target itself keeps it from
		// mapping onto itself, and the trailing condition on the current state must also hold.
		if (block instanceof BushBlock && block != Blocks.field_196555_aI && current.func_204520_s().func_206888_e())
			return Blocks.field_196555_aI.func_176223_P();
		return null;
	}

	private DesertificationRules() {}
}
