/*
 * Defines a horizontal-facing block with an in_use flag, backed by a DistilleryTile. Placement
 * sets FACING from the placement context, and the outline box turns with that facing.
 * Right-clicking opens the tile's GUI through NetworkHooks when field_72995_K is false. When the
 * block is replaced by a different block, the first 13 inventory slots are dropped before the
 * superclass removes the tile. Rotation and mirroring only remap FACING.
 */
package com.fenlelin.block;

import com.fenlelin.machine.DistilleryTile;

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

public final class DistilleryBlock extends Block {
    /**
     * Starts false in the default state, and nothing in this class changes it.
     */
    public static final BooleanProperty IN_USE = BooleanProperty.func_177716_a("in_use");
    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
    /**
     * Box spanning the full X width, Z from 4 to 12 and 15 pixels high, used for facings on the Z
     * axis.
     */
    private static final VoxelShape SHAPE = Block.func_208617_a(
        0.0D, 0.0D, 4.0D,
        16.0D, 15.0D, 12.0D);

    public DistilleryBlock() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_150339_S)
            .func_200948_a(5.0F, 6.0F)
            .harvestTool(ToolType.PICKAXE)
            .harvestLevel(0)
            .func_226896_b_());
        // Both properties must be registered in func_206840_a, or these with-calls throw for an
        // unknown property.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(IN_USE, false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, IN_USE);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // The block takes the opposite of the context's direction; for example, SOUTH from the
        // context gives a block facing NORTH.
        return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Every state has a tile, so the instanceof checks below only fail if the world holds some
        // other tile at this position.
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DistilleryTile();
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        // For EAST or WEST facings, a box with the X and Z ranges swapped is built on each call;
        // NORTH and SOUTH reuse SHAPE.
        return state.func_177229_b(FACING).func_176740_k() == Direction.Axis.X ? Block.func_208617_a(4.0D, 0.0D, 0.0D,
            12.0D, 15.0D, 16.0D) : SHAPE;
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // The cast to ServerPlayerEntity is reached only when field_72995_K is false, the same
        // condition NetworkHooks.openGui needs.
        if (!world.field_72995_K && world.func_175625_s(pos) instanceof DistilleryTile)
            NetworkHooks.openGui((ServerPlayerEntity) player, (DistilleryTile) world.func_175625_s(pos));
        // The result depends only on the side flag, so it is the same whether or not a GUI was
        // opened.
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        // A state change within the same block, such as a rotation or toggling IN_USE, skips both
        // the drops and super, so the tile and its contents stay.
        if (!state.func_203425_a(newState.func_177230_c())) {
            TileEntity tileEntity = world.func_175625_s(pos);

            if (!world.field_72995_K && tileEntity instanceof DistilleryTile) {
                DistilleryTile tile = (DistilleryTile) tileEntity;
                // drop the contents of all 13 distillery slots
                for (int i = 0; i < 13; i++)
                    InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), tile.inventory.getStackInSlot(i));
            }

            // Runs after the drops so that the tile still exists while its slots are read.
            super.func_196243_a(state, world, pos, newState, isMoving);
        }
    }

    @Override
    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        // The mirror becomes a rotation of the current FACING, which the state then applies
        // through func_185499_a.
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }
}
