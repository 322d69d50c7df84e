/*
 * Defines a directional oven block with a LIT flag that owns an OvenTile at each placed position.
 * Placement sets FACING from the use context, a server-side use opens the tile's menu through
 * NetworkHooks, and replacement by a different block drops the tile's first five inventory slots
 * before calling the parent. Rotation and mirroring rewrite only FACING.
 */
package com.fenlelin.block;

import com.fenlelin.machine.OvenTile;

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

public final class WitchesOvenBlock extends Block {
	
	public static final BooleanProperty LIT = BlockStateProperties.field_208190_q;
	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
	/**
	 * Inset by 1 on each x and z side and spanning 0 to 16 on y; func_220053_a returns this one
	 * shape for every state, so FACING and LIT never change it.
	 */
	private static final VoxelShape SHAPE = Block.func_208617_a(1, 0, 1, 15, 16, 15);
	
	public WitchesOvenBlock() {
		// The lambda yields 13 when the state's LIT is true and 0 otherwise, so this value follows
		// LIT with no extra code.
		super(Properties.func_200950_a(Blocks.field_150339_S).func_200948_a(5, 6).harvestTool(ToolType.PICKAXE).harvestLevel(0).func_226896_b_().func_235838_a_(s -> s.func_177229_b(LIT) ? 13 : 0));
		// FACING and LIT are the two properties registered in func_206840_a, which these with
		// calls depend on; a new oven starts facing NORTH and unlit.
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(LIT, false));
	}
	
	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FACING, LIT);
	}
	
	@Override
	public BlockState func_196258_a(BlockItemUseContext context) {
		return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
	}
	
	@Override
	public boolean hasTileEntity(BlockState state) {
		return true;
	}
	
	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) {
		return new OvenTile();
	}
	
	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext selection) {
		return SHAPE;
	}
	
	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
		// The tile is looked up and type-checked before the cast, so if something else sits at pos
		// nothing opens, yet the result below is still returned; OvenTile serves as the menu
		// provider that NetworkHooks.openGui takes.
		if (!world.field_72995_K && (world.func_175625_s(pos) instanceof OvenTile))
			NetworkHooks.openGui((ServerPlayerEntity) player, (OvenTile) world.func_175625_s(pos));
		return ActionResultType.func_233537_a_(world.field_72995_K);
	}
	
	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean flag) {
		if (!state.func_203425_a(newState.func_177230_c())) {
			TileEntity tile = world.func_175625_s(pos);
			if ((!world.field_72995_K) && (tile instanceof OvenTile)) {
				OvenTile oven = (OvenTile) tile;
				// Slots 0 to 4 are each handed to InventoryHelper at the block's coordinates; the
				// count 5 is fixed here rather than read from the inventory.
				for (int i = 0; i < 5; ++i)
					InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), oven.inventory.getStackInSlot(i));
			}
			// The parent call sits inside this branch, so when the check above fails neither the
			// drops nor the parent call happen.
			super.func_196243_a(state, world, pos, newState, flag);
		}
	}
	
	@Override
	public BlockState func_185499_a(BlockState state, Rotation rot) {
		return state.func_206870_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
	}
	
	@Override
	public BlockState func_185471_a(BlockState state, Mirror mirror) {
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}
}
