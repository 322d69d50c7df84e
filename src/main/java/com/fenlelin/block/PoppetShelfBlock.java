/*
 * Defines a wooden, axe-harvested wall shelf that holds poppets in a PoppetShelfTile. Placement
 * turns the shelf to face the player, and its shape is a 4-pixel panel at the back of the cell. A
 * main-hand click is turned into a slot index by ShelfLayout from the facing and the hit point
 * inside the block, then passed to the tile on the server. When the block is replaced by a
 * different block, the stored items are dropped and the position is removed from
 * PoppetShelfNetwork before the tile is discarded.
 */
package com.fenlelin.block;

import com.fenlelin.machine.PoppetShelfNetwork;
import com.fenlelin.machine.PoppetShelfTile;
import com.fenlelin.machine.ShelfInventory;
import com.fenlelin.machine.ShelfLayout;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;

public final class PoppetShelfBlock extends Block {

	/**
	 * Horizontal-only facing, so the four shape cases cover every value.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

	public PoppetShelfBlock() {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_196662_n).harvestTool(ToolType.AXE).func_226896_b_());
		func_180632_j(field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FACING);
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context) {
		// The opposite of the player's horizontal direction, so the shelf's open side points back
		// at the player.
		return func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
	}

	@Override
	public BlockState func_185499_a(BlockState state, Rotation rotation) {
		return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public BlockState func_185471_a(BlockState state, Mirror mirror) {
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean hasTileEntity(BlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) {
		return new PoppetShelfTile();
	}

	@SuppressWarnings("deprecation")
	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		// The panel sits on the side opposite FACING. For example, facing NORTH puts it at z
		// 12..16, the south edge.
		switch (state.func_177229_b(FACING)) {
		case SOUTH:
			return func_208617_a(0, 0, 0, 16, 16, 4);
		case WEST:
			return func_208617_a(12, 0, 0, 16, 16, 16);
		case EAST:
			return func_208617_a(0, 0, 0, 4, 16, 16);
		case NORTH:
		default:
			return func_208617_a(0, 0, 12, 16, 16, 16);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
		// The off hand gets PASS, so one click reaches the tile once, not once per hand.
		if (hand != Hand.MAIN_HAND) {
			return ActionResultType.PASS;
		}
		if (!world.field_72995_K && world.func_175625_s(pos) instanceof PoppetShelfTile) {
			// Subtracting the block position turns the world hit vector into local 0..1
			// coordinates, which ShelfLayout maps to a slot according to the facing.
			int slot = ShelfLayout.slot(state.func_177229_b(FACING), hit.func_216347_e().field_72450_a - pos.func_177958_n(), hit.func_216347_e().field_72448_b - pos.func_177956_o(),
					hit.func_216347_e().field_72449_c - pos.func_177952_p());
			((PoppetShelfTile) world.func_175625_s(pos)).interact(player, slot);
		}
		// Success on the client and consume on the server; both stop further handling of the
		// click.
		return ActionResultType.func_233537_a_(world.field_72995_K);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState replacement, boolean isMoving) {
		// Skips state-only changes such as rotation, so the inventory is not dumped while the
		// shelf stays.
		if (!state.func_203425_a(replacement.func_177230_c())) {
			TileEntity tile = world.func_175625_s(pos);
			if (!world.field_72995_K && tile instanceof PoppetShelfTile) {
				ShelfInventory inventory = ((PoppetShelfTile) tile).inventory;
				// Each slot is emptied by extracting up to 64 and spawning the result at the block
				// position, before super can remove the tile holding the items.
				for (int slot = 0; slot < inventory.getSlots(); slot++) {
					InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
							inventory.extractItem(slot, 64, false));
				}
			}
			// Called even when no tile was found, so the network entry for this position is always
			// removed.
			PoppetShelfNetwork.remove(world, pos);
			super.func_196243_a(state, world, pos, replacement, isMoving);
		}
	}

	@Override
	public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
		// Flammability 20 with a spread speed of 5 lets the shelf catch and burn as wood does.
		return 20;
	}

	@Override
	public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
		return 5;
	}
}
