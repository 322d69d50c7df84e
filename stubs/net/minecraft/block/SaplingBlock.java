// Stand-in for the game's net.minecraft.block.SaplingBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.trees.Tree;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;

// Stage 0 -> 1 on the first growth step, then the tree grows.
public class SaplingBlock extends BushBlock implements IGrowable {
    public static final IntegerProperty field_176479_b = BlockStateProperties.field_208136_ak;
    private static final VoxelShape SHAPE = Block.func_208617_a(2.0D, 0.0D, 2.0D, 14.0D, 12.0D, 14.0D);
    private final Tree field_196387_c;

    public SaplingBlock(Tree tree, AbstractBlock.Properties properties) {
        super(properties);
        this.field_196387_c = tree;
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176479_b, 0));
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return SHAPE; }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        // The game also needs light level 9 or more above the sapling before this 1-in-7 roll;
        // this stub ignores light.
        if (world.isAreaLoaded(pos, 1) && rand.nextInt(7) == 0) func_226942_a_(world, pos, state, rand);
    }

    public void func_226942_a_(ServerWorld world, BlockPos pos, BlockState state, Random rand) {
        if (state.func_177229_b(field_176479_b) == 0) world.func_180501_a(pos, state.func_235896_a_(field_176479_b), 4);
        else field_196387_c.func_230339_a_(world, world.func_72863_F().func_201711_g(), pos, state, rand);
    }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return true; }

    @Override
    public void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state) { func_226942_a_(world, pos, state, rand); }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176479_b); }
}
