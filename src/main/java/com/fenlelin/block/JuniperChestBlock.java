/*
 * A lockable chest that holds its inventory in a JuniperChestTile drawn by an entity renderer. On
 * placement it records the placer through JuniperLocks and gives the tile the item's custom name.
 * Right-clicking opens the tile's container on the server unless the player sneaks with an item in
 * hand. Mining makes no progress for players that JuniperLocks.access rejects. Pistons cannot move
 * it, and when it becomes another block it drops its contents.
 */
package com.fenlelin.block;

import com.fenlelin.machine.JuniperChestTile;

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

@SuppressWarnings ("deprecation")
public final class JuniperChestBlock extends ContainerBlock {
    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

    // A 14×14×14 pixel box, inset one pixel from each side of the cell.
    private static final VoxelShape SHAPE = Block.func_208617_a(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D);

    public JuniperChestBlock () {
        // Copies another block's properties, then sets hardness to 2.5 and blast resistance to
        // Integer.MAX_VALUE.
        super(Properties.func_200950_a(Blocks.field_150486_ae).func_200948_a(2.5F, Integer.MAX_VALUE));
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a (StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING);
    }

    @Override
    public BlockState func_196258_a (BlockItemUseContext context) {
        // Faces opposite the placer's horizontal facing, so the front points toward the player.
        return func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    @Override
    public TileEntity func_196283_a_ (IBlockReader world) {
        return new JuniperChestTile();
    }

    @Override
    public BlockRenderType func_149645_b (BlockState state) {
        // No baked model is drawn; the tile's entity renderer is the only thing that shows the
        // chest.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape func_220053_a (BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }

    public PushReaction func_149656_h (BlockState state) {
        // Pistons can neither push nor pull the chest.
        return PushReaction.BLOCK;
    }

    @Override
    public BlockState func_185499_a (BlockState state, Rotation rotation) {
        return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public BlockState func_185471_a (BlockState state, Mirror mirror) {
        // Mirroring is done by the rotation the mirror gives for the current facing, which then
        // goes through the rotation override above.
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }

    @Override
    public void func_180633_a (World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
        // Only a stack with a custom name passes that name on to the tile.
        if (stack.func_82837_s() && world.func_175625_s(pos) instanceof JuniperChestTile)
            ((JuniperChestTile) world.func_175625_s(pos)).func_213903_a(stack.func_200301_q());
        // Lock registration runs after the parent placement logic, on every placement.
        JuniperLocks.placed(world, pos, placer);
    }

    @Override
    public ActionResultType func_225533_a_ (BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Sneaking with an item passes, so the held item can be used on the chest, for example to
        // place a block against it.
        if (player.func_225608_bj_() && !player.func_184586_b(hand).func_190926_b())
            return ActionResultType.PASS;
        else {
            if (!world.field_72995_K && world.func_175625_s(pos) instanceof JuniperChestTile)
                player.func_213829_a((JuniperChestTile) world.func_175625_s(pos));
            // Yields SUCCESS on the client and CONSUME on the server, whether or not a tile was
            // found.
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
    }

    @Override
    public float func_180647_a (BlockState state, PlayerEntity player, IBlockReader world, BlockPos pos) {
        // The last argument is false here, whereas the door's click check passes true. A rejected
        // player gets zero mining progress and so cannot break the chest.
        return JuniperLocks.access(player, world, pos, false) ? super.func_180647_a(state, player, world, pos) : 0;
    }

    @Override
    public void func_196243_a (BlockState state, World world, BlockPos pos, BlockState replacement, boolean moving) {
        // Contents drop only on the server and only when the block becomes a different block.
        // Parent cleanup also runs only in that case, so a same-block state change keeps the tile.
        if (!state.func_203425_a(replacement.func_177230_c())) {
            TileEntity tile = world.func_175625_s(pos);
            if (!world.field_72995_K && tile instanceof JuniperChestTile)
                InventoryHelper.func_180175_a(world, pos, (JuniperChestTile) tile);
            super.func_196243_a(state, world, pos, replacement, moving);
        }
    }
}
