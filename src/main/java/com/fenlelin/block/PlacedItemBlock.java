/*
 * Holds one item stack resting on a supporting block, with the stack itself kept in a
 * PlacedItemTile created for every state. An empty-handed right click on the server takes the
 * stack from the tile, removes the block and gives the stack to the player, or drops it if the
 * inventory is full. Replacing the block with a different block drops whatever the tile still
 * yields. Pick-block returns the stored stack. Losing solid support from below turns the block
 * into air.
 */
package com.fenlelin.block;

import com.fenlelin.machine.PlacedItemTile;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

/**
 * An item placed on top of a block, stored in a {@link PlacedItemTile}.
 */
public final class PlacedItemBlock extends Block {

	/**
	 * Registered in func_206840_a, which must happen for the constructor to set it on the default
	 * state.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

	public PlacedItemBlock() {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b).func_200943_b(0.0F).func_200942_a().func_226896_b_().func_222380_e());
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
	}

	@Override
	@ParametersAreNonnullByDefault
	protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FACING);
	}

	@Override
	public boolean hasTileEntity(final BlockState state) {
		return true;
	}

	@Override
	@ParametersAreNonnullByDefault
	public TileEntity createTileEntity(final BlockState state, final IBlockReader world) {
		return new PlacedItemTile();
	}

	@Override
	public BlockRenderType func_149645_b(final BlockState state) {
		return BlockRenderType.ENTITYBLOCK_ANIMATED;
	}

	//A thin plate in the middle of the block
	@SuppressWarnings("deprecation")
	@ParametersAreNonnullByDefault
	@Override
	public VoxelShape func_220053_a(final BlockState state, final IBlockReader source, final BlockPos pos, final ISelectionContext context) {
		// Sixteenths of a block: 4 to 12 gives a centred 8 by 8 plate, 1 unit tall.
		return Block.func_208617_a(4, 0, 4, 12, 1, 12);
	}

	@Override
	@SuppressWarnings("deprecation")
	@ParametersAreNonnullByDefault
	public PushReaction func_149656_h(final BlockState state) {
		return PushReaction.DESTROY;
	}

	@Override
	@ParametersAreNonnullByDefault
	public boolean func_196260_a(final BlockState state, final IWorldReader world, final BlockPos pos) {
		// Only the upward face of the block directly below counts as support.
		return world.func_180495_p(pos.func_177977_b()).func_224755_d(world, pos.func_177977_b(), Direction.UP);
	}

	@Override
	@ParametersAreNonnullByDefault
	public BlockState func_196271_a(final BlockState state, final Direction facing, final BlockState newState, final IWorld world, final BlockPos currentPos, final BlockPos facingPos) {
		// Only changes from below are checked, and a lost support returns air, which removes this
		// block. Every other change goes to the superclass.
		return facing == Direction.DOWN && !this.func_196260_a(state, world, currentPos) ? Blocks.field_150350_a.func_176223_P() : super.func_196271_a(state, facing, newState, world, currentPos, facingPos);
	}

	@SuppressWarnings("deprecation")
	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand handIn, final BlockRayTraceResult hit) {
		// A held item passes the click on, so only an empty hand takes the stack.
		if (!player.func_184586_b(handIn).func_190926_b())
			return ActionResultType.PASS;
		if (!world.field_72995_K && world.func_175625_s(pos) instanceof PlacedItemTile) {
			// The stack is taken while the tile is still at pos, before func_217377_a removes the
			// block.
			final ItemStack stack = ((PlacedItemTile) world.func_175625_s(pos)).takeItem();
			world.func_217377_a(pos, false);
			// If the stack does not fit in the inventory, it is dropped at the player instead.
			if (!player.field_71071_by.func_70441_a(stack))
				player.func_71019_a(stack, false);
		}
		// Both sides report a result chosen by whether the world is client-side, even though only
		// the server moved the item.
		return ActionResultType.func_233537_a_(world.field_72995_K);
	}

	@Override
	@SuppressWarnings("deprecation")
	@ParametersAreNonnullByDefault
	public void func_196243_a(final BlockState state, final World world, final BlockPos pos, final BlockState newState, final boolean isMoving) {
		// This runs only when the block becomes a different block, on the server, with a tile
		// present. It also runs before super, so the tile is still readable.
		if (!state.func_203425_a(newState.func_177230_c()) && !world.field_72995_K && world.func_175625_s(pos) instanceof PlacedItemTile)
			Block.func_180635_a(world, pos, ((PlacedItemTile) world.func_175625_s(pos)).takeItem());
		super.func_196243_a(state, world, pos, newState, isMoving);
	}

	@Override
	public ItemStack func_185473_a(final IBlockReader world, final BlockPos pos, final BlockState state) {
		// If there is no tile, the empty stack is returned instead of an item.
		return world.func_175625_s(pos) instanceof PlacedItemTile ? ((PlacedItemTile) world.func_175625_s(pos)).getItem() : ItemStack.field_190927_a;
	}
}
