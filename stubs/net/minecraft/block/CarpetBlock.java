// Stand-in for the game's net.minecraft.block.CarpetBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.item.DyeColor;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;

public class CarpetBlock extends Block {
    private static final VoxelShape SHAPE = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);
    private final DyeColor color;

    public CarpetBlock(DyeColor color, AbstractBlock.Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor func_196547_d() { return color; }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return SHAPE; }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { return !world.func_175623_d(pos.func_177977_b()); }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        return !state.func_196955_c(world, pos) ? Blocks.field_150350_a.func_176223_P() : state;
    }
}
