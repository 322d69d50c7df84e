// Stand-in for the game's net.minecraft.block.WallBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.WallHeight;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;

// A post; the side heights are kept as state only.
public class WallBlock extends Block {
    private static final VoxelShape POST = Block.func_208617_a(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D);

    public WallBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208149_B, true).func_206870_a(BlockStateProperties.field_208198_y, false)
                .func_206870_a(BlockStateProperties.field_235908_S_, WallHeight.NONE).func_206870_a(BlockStateProperties.field_235909_T_, WallHeight.NONE)
                .func_206870_a(BlockStateProperties.field_235910_U_, WallHeight.NONE).func_206870_a(BlockStateProperties.field_235911_V_, WallHeight.NONE));
    }

    /**
     * The outline is always the centre post whatever the side heights, unlike the game, whose wall
     * shape grows with its connected sides and whose collision box is taller than a block.
     */
    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return POST; }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(BlockStateProperties.field_208149_B, BlockStateProperties.field_235908_S_, BlockStateProperties.field_235909_T_,
                BlockStateProperties.field_235910_U_, BlockStateProperties.field_235911_V_, BlockStateProperties.field_208198_y);
    }
}
