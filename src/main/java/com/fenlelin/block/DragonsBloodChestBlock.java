/*
 * Defines a chest-style container block whose contents live in a DragonsBloodChestTile. Placement
 * sets a horizontal FACING, and when the placed stack passes func_82837_s, its func_200301_q value
 * is handed to the new tile. Right-clicks are forwarded to the tile's activate method when
 * field_72995_K is false. Replacing the block with a different block spills the tile's inventory.
 * The block renders as ENTITYBLOCK_ANIMATED and resists pistons.
 */
package com.fenlelin.block;

import com.fenlelin.machine.DragonsBloodChestTile;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ContainerBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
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

public final class DragonsBloodChestBlock extends ContainerBlock {
    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
    /**
     * A 14-pixel cube inset by one pixel on each side, used for every facing.
     */
    private static final VoxelShape SHAPE = Block.func_208617_a(
        1.0D, 0.0D, 1.0D,
        15.0D, 14.0D, 15.0D);

    public DragonsBloodChestBlock() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_150486_ae));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING);
    }

    public BlockState func_196258_a(BlockItemUseContext context) {
        // Like the distillery, the block faces the opposite of the direction given by the context.
        return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader world) {
        // Each placement gets a fresh tile, which later calls find again with instanceof.
        return new DragonsBloodChestTile();
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        // With ENTITYBLOCK_ANIMATED the block model is not drawn, so the chest's look has to come
        // from a tile entity renderer.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape func_220053_a(BlockState stateIn, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }

    @Override
    public PushReaction func_149656_h(BlockState state) {
        // BLOCK makes pistons treat the chest as immovable, so the tile and its contents can never
        // be shifted by pushing.
        return PushReaction.BLOCK;
    }

    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Super runs first, and the tile is fetched only afterwards, so the tile already exists
        // when it is looked up.
        super.func_180633_a(world, pos, state, placer, stack);
        // Both the stack check and the tile type must pass; otherwise placement leaves the tile
        // untouched.
        if (stack.func_82837_s() && world.func_175625_s(pos) instanceof DragonsBloodChestTile) {
            DragonsBloodChestTile chest = (DragonsBloodChestTile) world.func_175625_s(pos);
            chest.func_213903_a(stack.func_200301_q());
        }
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (!world.field_72995_K && world.func_175625_s(pos) instanceof DragonsBloodChestTile)
            ((DragonsBloodChestTile) world.func_175625_s(pos)).activate(player, hand);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public void func_196243_a(BlockState oldState, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        // A same-block state change, such as a rotation, skips both the spill and super, so the
        // tile keeps its items.
        if (!oldState.func_203425_a(newState.func_177230_c())) {
            TileEntity tileEntity = world.func_175625_s(pos);
            // Passing the tile to this InventoryHelper overload requires DragonsBloodChestTile to
            // be an IInventory. The spill runs before super removes the tile.
            if (!world.field_72995_K && tileEntity instanceof DragonsBloodChestTile)
                InventoryHelper.func_180175_a(world, pos, (DragonsBloodChestTile) tileEntity);
            super.func_196243_a(oldState, world, pos, newState, isMoving);
        }
    }
}
