// Stand-in for the game's net.minecraft.block.StairsBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.function.Supplier;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.Half;
import net.minecraft.state.properties.StairsShape;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

/**
 * The supplied model state is ignored in this stub, while the game's stairs pass several
 * behaviours, such as random ticks and explosion handling, on to that block.
 */
public class StairsBlock extends Block {
    public static final DirectionProperty field_176309_a = HorizontalBlock.field_185512_D;
    public static final EnumProperty<Half> field_176308_b = BlockStateProperties.field_208164_Q;
    public static final EnumProperty<StairsShape> field_176310_M = BlockStateProperties.field_208146_au;
    public static final BooleanProperty field_204513_t = BlockStateProperties.field_208198_y;

    public StairsBlock(Supplier<BlockState> state, AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176309_a, Direction.NORTH).func_206870_a(field_176308_b, Half.BOTTOM)
                .func_206870_a(field_176310_M, StairsShape.STRAIGHT).func_206870_a(field_204513_t, false));
    }

    /**
     * The shape property is always left STRAIGHT here, unlike the game, which looks at
     * neighbouring stairs on placement and on neighbour updates to form inner or outer corners.
     */
    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        Direction face = context.func_196000_l();
        boolean top = face == Direction.DOWN || face != Direction.UP && context.func_221532_j().field_72448_b - context.func_195995_a().func_177956_o() > 0.5D;
        return func_176223_P().func_206870_a(field_176309_a, context.func_195992_f()).func_206870_a(field_176308_b, top ? Half.TOP : Half.BOTTOM)
                .func_206870_a(field_204513_t, context.func_195991_k().func_204610_c(context.func_195995_a()).func_206886_c() == Fluids.field_204546_a);
    }

    @Override
    public BlockState func_185499_a(BlockState state, Rotation rotation) { return state.func_206870_a(field_176309_a, rotation.func_185831_a(state.func_177229_b(field_176309_a))); }

    @Override
    public BlockState func_185471_a(BlockState state, Mirror mirror) { return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(field_176309_a))); }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176309_a, field_176308_b, field_176310_M, field_204513_t); }
}
