// Stand-in for the game's net.minecraft.block.FenceBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;

// A post; the side connections are kept as state only.
public class FenceBlock extends Block {
    private static final VoxelShape POST = Block.func_208617_a(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);
    private static final BooleanProperty[] SIDES = {BlockStateProperties.field_208151_D, BlockStateProperties.field_208152_E, BlockStateProperties.field_208153_F,
            BlockStateProperties.field_208154_G, BlockStateProperties.field_208198_y};

    /**
     * Unlike the game, no placement or neighbour update ever sets these sides, so each fence stays
     * unconnected, and using it never ties a lead.
     */
    public FenceBlock(AbstractBlock.Properties properties) {
        super(properties);
        BlockState state = field_176227_L.func_177621_b();
        for (BooleanProperty p : SIDES) state = state.func_206870_a(p, false);
        func_180632_j(state);
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return POST; }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(SIDES); }
}
