/*
 * A bush-type plant that also accepts one extra ground material and has a small centred outline.
 * On each random tick it hands PlantSpread.choose three position tests: in bounds and loaded,
 * already this plant, and free for a new copy. It then places its default state at the returned
 * position.
 */
package com.fenlelin.block;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

/** Blue ink cap: a mushroom-like plant that slowly spreads to nearby free spots. */
public class BlueInkCapBlock extends BushBlock {
	/**
	 * Copies a vanilla block's properties, replaces the sound and turns on random ticking, which
	 * the spread tick needs.
	 */
	public BlueInkCapBlock() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_150337_Q).func_200947_a(SoundType.field_185859_l).func_200944_c()); }

	/**
	 * Subclasses may pass any properties, but random ticking is always forced on so spreading
	 * keeps working.
	 */
	protected BlueInkCapBlock(AbstractBlock.Properties properties) { super(properties.func_200944_c()); }

	@Override
	protected boolean func_200014_a_(BlockState ground, IBlockReader world, BlockPos pos) {
		// The extra material is accepted first; anything else falls back to the normal bush ground
		// rule.
		return ground.func_185904_a() == Material.field_151578_c || super.func_200014_a_(ground, world, pos);
	}

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		// The outline covers 3.2 to 12.8 of 16 on both horizontal axes (9.6 wide) and is 9.6 high.
		return Block.func_208617_a(3.2D, 0.0D, 3.2D, 12.8D, 9.6D, 12.8D);
	}

	/**
	 * Spreads one copy to a nearby empty position where it can survive, if one is found.
	 */
	@Override
	public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
		// In order, the tests are: y from 0 up to the world height, a loaded chunk and inside the
		// world border; already holds this block; empty and able to support this block's default
		// state.
		BlockPos target = PlantSpread.choose(pos, rand,
				p -> p.func_177956_o() >= 0 && p.func_177956_o() < world.func_217301_I()
						&& world.func_175667_e(p) && world.func_175723_af().func_177746_a(p),
				p -> world.func_180495_p(p).func_203425_a(this),
				p -> world.func_175623_d(p) && func_176223_P().func_196955_c(world, p));
		// A null result means no position passed, so nothing happens on that tick.
		if (target != null) {
			// Default flags update the neighbours and send the change to clients.
			world.func_180501_a(target, func_176223_P(), Constants.BlockFlags.DEFAULT);
		}
	}
}
