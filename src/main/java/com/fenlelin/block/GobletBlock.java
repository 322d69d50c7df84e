/*
 * A small goblet block that needs support from below, built as either a filled or an empty
 * instance. The filled instance is a redstone source giving weak power 8 on every side. It
 * notifies its neighbours both when it is placed and when it is replaced by a different block, so
 * nearby redstone re-reads its power.
 */
package com.fenlelin.block;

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
import net.minecraft.world.World;

public final class GobletBlock extends Block {
    /**
     * A 4×6×4 pixel column centred in the block cell.
     */
    private static final VoxelShape SHAPE = Block.func_208617_a(6, 0, 6, 10, 6, 10);

    /**
     * Fixed per instance, so a filled goblet and an empty goblet are separate Block objects.
     */
    private final boolean filled;

    public GobletBlock (boolean filled) {
        super(Properties.func_200950_a(Blocks.field_150339_S).func_200948_a(.3F, 1).func_226896_b_());
        this.filled = filled;
    }

    public boolean isFilled () {
        return filled;
    }

    @Override
    public VoxelShape func_220053_a (BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }

    @Override
    public boolean func_196260_a (BlockState state, IWorldReader world, BlockPos pos) {
        // Checks the top face of the block below for enough solid support.
        return Block.func_220055_a(world, pos.func_177977_b(), Direction.UP);
    }

    @Override
    public BlockState func_196271_a (BlockState state, Direction direction, BlockState neighbor, IWorld world, BlockPos pos, BlockPos neighborPos) {
        // When support below is lost the goblet becomes air; every other update goes to the
        // default handling.
        return direction == Direction.DOWN && !func_196260_a(state, world, pos) ? Blocks.field_150350_a.func_176223_P() : super.func_196271_a(state, direction, neighbor, world, pos, neighborPos);
    }

    @Override
    public boolean func_149744_f (BlockState state) {
        return filled;
    }

    @Override
    public int func_180656_a (BlockState state, IBlockReader world, BlockPos pos, Direction side) {
        // Weak power is 8 from any side when filled and 0 when empty.
        return filled ? 8 : 0;
    }

    @Override
    public void func_220082_b (BlockState state, World world, BlockPos pos, BlockState previous, boolean moving) {
        super.func_220082_b(state, world, pos, previous, moving);
        // Neighbours are notified only when the previous state was a different block. Swapping an
        // empty goblet for a filled one counts, because they are different instances.
        if (filled && !previous.func_203425_a(this))
            world.func_195593_d(pos, this);
    }

    @Override
    public void func_196243_a (BlockState state, World world, BlockPos pos, BlockState replacement, boolean moving) {
        super.func_196243_a(state, world, pos, replacement, moving);
        // Runs after super, and mirrors the placement case so that neighbours see the power drop
        // when a filled goblet is replaced.
        if (filled && !replacement.func_203425_a(this))
            world.func_195593_d(pos, this);
    }
}
