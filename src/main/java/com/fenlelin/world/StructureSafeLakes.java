/*
 * Extends the lake feature with a check against StructurePlacementData. It estimates the lake's
 * footprint from the start position and refuses to generate when that box overlaps a recorded
 * structure. protect rewrites existing configured features to use this variant.
 */
package com.fenlelin.world;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.BlockStateFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.DecoratedFeatureConfig;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.LakesFeature;

/**
 * Lake feature that skips any lake whose area would overlap a recorded structure.
 */
public final class StructureSafeLakes extends LakesFeature {
	public StructureSafeLakes() {
		super(BlockStateFeatureConfig.field_236455_a_);
	}

	@Override
	public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, BlockStateFeatureConfig config) {
		BlockPos located = pos;
		// Steps by func_177977_b while func_175623_d holds and y is above 5; a column reaching y 4
		// or lower is refused.
		while (located.func_177956_o() > 5 && world.func_175623_d(located)) {
			located = located.func_177977_b();
		}
		if (located.func_177956_o() <= 4) {
			return false;
		}
		located = located.func_177979_c(4);
		// The footprint is 16 by 9 by 16: from (100, 60, -30) after the shift it spans x 100..115,
		// y 59..67, z -30..-15.
		MutableBoundingBox area = new MutableBoundingBox(located.func_177958_n(), located.func_177956_o() - 1, located.func_177952_p(), located.func_177958_n() + 15, located.func_177956_o() + 7, located.func_177952_p() + 15);
		if (StructurePlacementData.get(world.func_201672_e()).intersects(area)) {
			return false;
		}
		// The parent receives the original pos, not located.
		return super.func_241855_a(world, generator, rand, pos, config);
	}

	/**
	 * Re-points lake configured features, including ones nested inside decorated wrappers,
	 * at the safe variant; anything else is returned unchanged.
	 */
	public static ConfiguredFeature<?, ?> protect(ConfiguredFeature<?, ?> configured, Feature<BlockStateFeatureConfig> safe) {
		if (configured.field_222737_a == Feature.field_202289_ai) {
			return safe.func_225566_b_((BlockStateFeatureConfig) configured.field_222738_b);
		}
		// Decorated wrappers are unwrapped and protected recursively, then rebuilt around the same
		// decorator config.
		if (configured.field_222737_a == Feature.field_214483_aK && configured.field_222738_b instanceof DecoratedFeatureConfig) {
			DecoratedFeatureConfig decorated = (DecoratedFeatureConfig) configured.field_222738_b;
			ConfiguredFeature<?, ?> inner = decorated.field_214689_a.get();
			ConfiguredFeature<?, ?> replaced = protect(inner, safe);
			// Identity comparison: a new wrapper is built only when the inner feature was actually
			// replaced; otherwise the original instance comes back.
			if (replaced != inner) {
				return Feature.field_214483_aK.func_225566_b_(new DecoratedFeatureConfig(() -> replaced, decorated.field_214690_b));
			}
		}
		return configured;
	}
}
