// Stand-in for the game's net.minecraft.block.FlowingFluidBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

// Still liquid: level 0 is the source; the stand-in does not make liquids flow.
public class FlowingFluidBlock extends Block {
    public static final IntegerProperty field_176367_b = BlockStateProperties.field_208130_ae;
    private final Fluid fluid;

    /**
     * Unlike the game's block, nothing here turns lava meeting water into stone or obsidian when
     * the block is placed or updated.
     */
    public FlowingFluidBlock(Fluid fluid, AbstractBlock.Properties properties) {
        super(properties);
        this.fluid = fluid;
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176367_b, 0));
    }

    @Override
    public FluidState func_204507_t(BlockState state) { return fluid.state(state.func_177229_b(field_176367_b)); }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return VoxelShapes.func_197880_a(); }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176367_b); }
}
