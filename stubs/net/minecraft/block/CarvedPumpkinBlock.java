// Stand-in for the game's net.minecraft.block.CarvedPumpkinBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;

public class CarvedPumpkinBlock extends HorizontalBlock {
    public static final DirectionProperty field_196359_a = HorizontalBlock.field_185512_D;

    /**
     * Unlike the game's carved pumpkin, placing this one never builds a snow golem or an iron
     * golem.
     */
    public CarvedPumpkinBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_196359_a, net.minecraft.util.Direction.NORTH));
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P().func_206870_a(field_196359_a, context.func_195992_f().func_176734_d()); }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_196359_a); }
}
