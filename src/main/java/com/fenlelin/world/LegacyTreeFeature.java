/*
 * Builds one juniper or cypress tree by first collecting every log and leaf position into two
 * ordered sets, then checking all of them, and only then writing blocks. The cypress shape stacks
 * plus-shaped and square leaf layers around one log column. The juniper shape adds a short random
 * branch of extra logs with leaves scattered around each one. Leaves go in last, each tagged with
 * its Manhattan distance to the nearest log position.
 */
package com.fenlelin.world;

import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.registry.WoodFamily;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;
import net.minecraft.state.Property;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.Constants;

/**
 * Juniper or cypress tree, used both by sapling growth ({@link LegacyTrees.Grower}) and by
 * world generation.
 */
public final class LegacyTreeFeature extends Feature<NoFeatureConfig> {
	private final boolean cypress;

	public LegacyTreeFeature(boolean cypress) {
		super(NoFeatureConfig.field_236558_a_);
		this.cypress = cypress;
	}

	@Override
	public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, NoFeatureConfig config) {
		WoodFamily wood = cypress ? ModTreeBlocks.CYPRESS : ModTreeBlocks.JUNIPER;
		// The block at pos.func_177977_b() must pass canSustainPlant for the family's sapling, or
		// nothing is built.
		if (!world.func_180495_p(pos.func_177977_b()).canSustainPlant(world, pos.func_177977_b(), Direction.UP, (IPlantable) wood.sapling.get())) {
			return false;
		}
		// Cypress trunks are 5 to 13 logs tall and juniper trunks 2 to 4.
		int height = cypress ? 5 + rand.nextInt(9) : 2 + rand.nextInt(3);
		Set<BlockPos> trunk = new LinkedHashSet<BlockPos>();
		Set<BlockPos> foliage = new LinkedHashSet<BlockPos>();
		for (int i = 0; i < height; i++) {
			trunk.add(pos.func_177981_b(i));
		}
		if (cypress) {
			// Layer offsets run from -height+2 to 1. For height 8, -6 is a plus shape, -5 and -4
			// (down to -height/2) are full 3x3 squares, -3 to -1 are plus shapes again, and 0 and
			// 1 hold only the centre block.
			for (int i = -height + 2; i < 2; i++) {
				for (int x = -1; x <= 1; x++) {
					for (int z = -1; z <= 1; z++) {
						boolean normal = i <= -1;
						boolean center = i > -1;
						boolean fullGrown = i >= -height + 3 && i <= -height / 2;
						if ((center && z == 0 && x == 0) || fullGrown || (normal && (z == 0 || x == 0))) {
							foliage.add(pos.func_177981_b(height).func_177982_a(x, i, z));
						}
					}
				}
			}
		} else {
			// a random side branch at the top, with leaves scattered around each branch log
			Direction side = Direction.func_176731_b(rand.nextInt(4));
			BlockPos base = pos.func_177981_b(height).func_177972_a(side);
			List<BlockPos> extra = new ArrayList<BlockPos>();
			extra.add(base);
			// The branch holds base, a log two steps toward the opposite side, and height/2 more
			// logs (1 or 2) stepping outward along side.
			extra.add(base.func_177967_a(side.func_176734_d(), 2));
			for (int i = 0; i < height / 2; i++) {
				extra.add(base.func_177984_a().func_177967_a(side, i + 1));
			}
			trunk.addAll(extra);
			for (BlockPos top : extra) {
				for (Direction facing : Direction.values()) {
					foliage.add(top.func_177972_a(facing));
					for (Direction facing2 : Direction.values()) {
						if (facing2 == Direction.DOWN) {
							continue;
						}
						// Each of the five non-DOWN second steps is kept with probability 0.8, so
						// no two junipers need match.
						if (rand.nextDouble() < 0.8) {
							foliage.add(top.func_177972_a(facing).func_177972_a(facing2));
						}
					}
				}
			}
		}
		// Dropping log positions keeps leaves from overwriting logs.
		foliage.removeAll(trunk);
		// Every check finishes before the first write, so a false return leaves the world
		// unchanged; leaves only need availability here and are skipped one by one later if not
		// replaceable.
		for (BlockPos log : trunk) {
			if (!available(world, log) || !replaceable(world.func_180495_p(log))) {
				return false;
			}
		}
		for (BlockPos leaf : foliage) {
			if (!available(world, leaf)) {
				return false;
			}
		}
		BlockState soil = world.func_180495_p(pos.func_177977_b());
		soil.func_177230_c().onPlantGrow(soil, world, pos.func_177977_b(), pos);
		for (BlockPos log : trunk) {
			world.func_180501_a(log, wood.log.get().func_176223_P(), Constants.BlockFlags.DEFAULT);
		}
		for (BlockPos leaf : foliage) {
			BlockPos near = leaf;
			if (!replaceable(world.func_180495_p(near))) {
				continue;
			}
			// 7 is both the starting minimum and the cutoff: a leaf next to a log gets 1, one at
			// offset (1,1,0) gets 2, and anything 7 or more away is not placed.
			int distance = 7;
			for (BlockPos log : trunk) {
				distance = Math.min(distance, Math.abs(near.func_177958_n() - log.func_177958_n()) + Math.abs(near.func_177956_o() - log.func_177956_o()) + Math.abs(near.func_177952_p() - log.func_177952_p()));
			}
			if (distance < 7) {
				world.func_180501_a(leaf, wood.leaves.get().func_176223_P().func_206870_a(LeavesBlock.field_208494_a, distance), Constants.BlockFlags.DEFAULT);
			}
		}
		return true;
	}

	/**
	 * Rejects heights outside 1 to 255 and any position where world.func_175667_e fails.
	 */
	private static boolean available(ISeedReader world, BlockPos pos) {
		return pos.func_177956_o() >= 1 && pos.func_177956_o() < 256 && world.func_175667_e(pos);
	}

	private static boolean replaceable(BlockState state) {
		return state.func_196958_f() || state.func_235714_a_(BlockTags.field_206952_E) || state.func_235714_a_(BlockTags.field_200030_g) || (state.func_185904_a().func_76222_j() && state.func_204520_s().func_206888_e());
	}
}
