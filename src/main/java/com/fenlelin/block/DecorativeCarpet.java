/*
 * A thin flammable block that copies a vanilla block's properties, has a full-width outline one
 * pixel high, and turns into air on any neighbour update once the block beneath is air.
 */
package com.fenlelin.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;

/**
 * Flammable decorative carpet that breaks when the block below is air.
 */
public final class DecorativeCarpet extends Block {
	public DecorativeCarpet() {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_196724_fH));
	}

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		// 16 by 16 wide and 1 high.
		return Block.func_208617_a(0, 0, 0, 16, 1, 16);
	}

	@Override
	public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
		// Any block that is not air below counts as support, even one without a solid top.
		return !world.func_175623_d(pos.func_177977_b());
	}

	@Override
	public BlockState func_196271_a(BlockState state, Direction side, BlockState neighbor, IWorld world, BlockPos pos, BlockPos neighborPos) {
		// The support check runs on an update from any side, not only from below. Failing it
		// replaces the carpet with air and gives no drop.
		return !func_196260_a(state, world, pos) ? Blocks.field_150350_a.func_176223_P() : super.func_196271_a(state, side, neighbor, world, pos, neighborPos);
	}

	@Override
	public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) { return 60; }
	@Override
	public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) { return 30; }
}
