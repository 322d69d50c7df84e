/*
 * Places a block with a facing whose SigilTableTile holds a crafting matrix and opens its screen
 * on use. The block handles only orientation, opening the screen and dropping items; the inventory
 * lives in the tile, which is created for each placed block. The matrix contents are dropped when
 * the block is replaced by a different block.
 */
package com.fenlelin.block;

import com.fenlelin.machine.SigilTableTile;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ContainerBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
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
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public final class SigilTableBlock extends ContainerBlock {
    /**
     * A horizontal facing, set at placement and turned by rotate and mirror.
     */
    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

    public SigilTableBlock() {
        super(Properties.func_200950_a(Blocks.field_150348_b).func_226896_b_());
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING);
    }

    /**
     * Faces opposite the placer's looking direction, so the front points back at the player.
     */
    public BlockState func_196258_a(final BlockItemUseContext context) {
        return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    /**
     * A mirror is applied as the rotation it implies for the current facing.
     */
    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }

    /**
     * The type of render function that is called for this block
     */
    @SuppressWarnings("deprecation")
    public BlockRenderType func_149645_b(BlockState state) {
        // Overridden because the container base class renders invisibly by default.
        return BlockRenderType.MODEL;
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader world) {
        return new SigilTableTile();
    }

    @SuppressWarnings("deprecation")
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult ray) {
        if (!world.field_72995_K && !player.func_175149_v()) {
            final TileEntity target = world.func_175625_s(pos);
            if (target instanceof SigilTableTile) {
                NetworkHooks.openGui((ServerPlayerEntity) player, (SigilTableTile) target);
            }
        }
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState replacement, boolean move) {
        // Contents drop only when the block itself changes, not when only the facing changes, and
        // only on the server. super runs afterwards, so the tile is still present while its matrix
        // is emptied into the world.
        if (!state.func_203425_a(replacement.func_177230_c())) {
            final TileEntity tile = world.func_175625_s(pos);
            if (!world.field_72995_K && tile instanceof SigilTableTile) {
                InventoryHelper.func_180175_a(world, pos, ((SigilTableTile) tile).matrix);
            }
            super.func_196243_a(state, world, pos, replacement, move);
        }
    }
}
