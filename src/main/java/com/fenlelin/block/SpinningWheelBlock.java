/*
 * Defines a wooden block that stands as a thin upright panel turned to face the placer and carries
 * a SpinningWheelTile holding its items. A click on the server opens the tile's screen through
 * NetworkHooks. When the block is swapped for a different block, the tile's first six slots are
 * dropped before the base removal runs. FACING follows rotation and mirroring, while IN_USE starts
 * false and nothing here changes it.
 */
package com.fenlelin.block;

import com.fenlelin.machine.SpinningWheelTile;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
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
import net.minecraftforge.fml.network.NetworkHooks;

public final class SpinningWheelBlock extends Block {

	public static final BooleanProperty IN_USE = BooleanProperty.func_177716_a("in_use");
	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

	/**
	 * Panel used for north and south facings: 4 pixels thick (z 6 to 10), full width and full
	 * height.
	 */
	private static final VoxelShape SHAPE = Block.func_208617_a(0, 0, 6, 16, 16, 10);

	public SpinningWheelBlock() {
		// Copies a vanilla block's properties, then sets hardness 2 and resistance 3 and an axe at
		// level 0 as the harvest tool, and marks the block not solid since the panel fills only
		// part of the cube.
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_196662_n).func_200948_a(2.0F, 3.0F).harvestTool(ToolType.AXE).harvestLevel(0).func_226896_b_());
		// The default state faces north and is not in use, and placement then overrides FACING.
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(IN_USE, false));
	}

	@Override
	protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
		// Both properties must be registered here, or setting them in the default state and at
		// placement fails.
		builder.func_206894_a(FACING, IN_USE);
	}


	@Override
	public BlockState func_196258_a(final BlockItemUseContext context) {
		// FACING comes from the horizontal direction the placement context reports, and IN_USE
		// keeps its default.
		return this.func_176223_P().func_206870_a(FACING, context.func_195992_f());
	}

	@Override
	public boolean hasTileEntity(final BlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(final BlockState state, final IBlockReader world) {
		return new SpinningWheelTile();
	}

	@Override
	public VoxelShape func_220053_a(final BlockState state, final IBlockReader world, final BlockPos pos, final ISelectionContext context) {
		// East or west facings move the thin side onto the x axis (x 6 to 10, full z), so the thin
		// side always lies along the facing; this shape is built anew on each call.
		return state.func_177229_b(FACING).func_176740_k() == Direction.Axis.X ? Block.func_208617_a(6, 0, 0, 10, 16, 16) : SHAPE;
	}

	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand hand, final BlockRayTraceResult hit) {
		// Only the server opens the screen, and only when the tile at pos really is a
		// SpinningWheelTile; the cast to ServerPlayerEntity holds on that side.
		if (!world.field_72995_K && world.func_175625_s(pos) instanceof SpinningWheelTile) {
			NetworkHooks.openGui((ServerPlayerEntity) player, (SpinningWheelTile) world.func_175625_s(pos));
		}
		// The result is chosen from the side flag alone and is returned even when no tile was
		// found.
		return ActionResultType.func_233537_a_(world.field_72995_K);
	}

	@Override
	public void func_196243_a(final BlockState state, final World world, final BlockPos blockPos, final BlockState newState, final boolean isMoving) {
		// Skipped when the new state is the same block, so a change of only IN_USE or FACING does
		// not spill the inventory.
		if (!state.func_203425_a(newState.func_177230_c())) {
			final TileEntity tile = world.func_175625_s(blockPos);
			if (!world.field_72995_K && tile instanceof SpinningWheelTile) {
				final SpinningWheelTile wheel = (SpinningWheelTile) tile;
				// Drops slots 0 to 5 one by one at the block's position, on the server only.
				for (int i = 0; i < 6; i++) {
					InventoryHelper.func_180173_a(world, blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p(), wheel.inventory.getStackInSlot(i));
				}
			}
			super.func_196243_a(state, world, blockPos, newState, isMoving);
		}
	}

	@Override
	public BlockState func_185499_a(final BlockState state, final Rotation rotation) {
		// Turns only FACING, and IN_USE is kept.
		return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
	}

	@SuppressWarnings("deprecation")
	@Override
	public BlockState func_185471_a(final BlockState state, final Mirror mirror) {
		// The mirror becomes the rotation that maps the current facing to its mirror image, and
		// that rotation is applied to the whole state.
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}

}
