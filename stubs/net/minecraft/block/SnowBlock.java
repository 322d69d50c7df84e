// Stand-in for the game's net.minecraft.block.SnowBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;

// Snow layers (1..8) lying on a solid top or on full snow.
public class SnowBlock extends Block {
    public static final IntegerProperty field_176315_a = BlockStateProperties.field_208129_ad;

    /**
     * The game's snow layer melts on a random tick when block light is above 11; this class has no
     * random tick.
     */
    public SnowBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176315_a, 1));
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return VoxelShapes.func_197873_a(0, 0, 0, 1, state.func_177229_b(field_176315_a) * 2 / 16.0D, 1);
    }

    @Override
    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        int layers = state.func_177229_b(field_176315_a);
        return layers == 1 ? VoxelShapes.func_197880_a() : VoxelShapes.func_197873_a(0, 0, 0, 1, (layers - 1) * 2 / 16.0D, 1);
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        BlockState ground = world.func_180495_p(below);
        // The game's snow layer also refuses barriers and always stands on honey blocks and soul
        // sand; this stub does neither.
        if (ground.func_203425_a(Blocks.field_150432_aD) || ground.func_203425_a(Blocks.field_150403_cj)) return false;
        return ground.func_224755_d(world, below, Direction.UP) || ground.func_203425_a(this) && ground.func_177229_b(field_176315_a) == 8;
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        return !state.func_196955_c(world, pos) ? Blocks.field_150350_a.func_176223_P() : state;
    }

    @Override
    public boolean func_196253_a(BlockState state, BlockItemUseContext context) {
        int layers = state.func_177229_b(field_176315_a);
        if (context.func_195996_i().func_77973_b() == func_199767_j() && layers < 8) return !context.func_196012_c() || context.func_196000_l() == Direction.UP;
        return layers == 1;
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        BlockState existing = context.func_195991_k().func_180495_p(context.func_195995_a());
        return existing.func_203425_a(this) ? existing.func_206870_a(field_176315_a, Math.min(8, existing.func_177229_b(field_176315_a) + 1)) : func_176223_P();
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176315_a); }
}
