// Stand-in for the game's net.minecraft.block.RotatedPillarBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> field_176298_M = BlockStateProperties.field_208148_A;

    public RotatedPillarBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(func_176223_P().func_206870_a(field_176298_M, Direction.Axis.Y));
    }

    @Override
    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            Direction.Axis axis = state.func_177229_b(field_176298_M);
            if (axis != Direction.Axis.Y) return state.func_206870_a(field_176298_M, axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
        }
        return state;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176298_M); }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P().func_206870_a(field_176298_M, context.func_196000_l().func_176740_k()); }
}
