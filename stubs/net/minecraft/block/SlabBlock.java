// Stand-in for the game's net.minecraft.block.SlabBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.SlabType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

// A second slab of the same kind placed into a single slab makes it DOUBLE.
public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> field_196505_a = BlockStateProperties.field_208145_at;
    /**
     * The game's slab reports still water and schedules water ticks while this flag is set; this
     * class overrides neither, so the flag is only written by placement.
     */
    public static final BooleanProperty field_204512_b = BlockStateProperties.field_208198_y;
    private static final VoxelShape BOTTOM = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
    private static final VoxelShape TOP = Block.func_208617_a(0.0D, 8.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public SlabBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_196505_a, SlabType.BOTTOM).func_206870_a(field_204512_b, false));
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        SlabType type = state.func_177229_b(field_196505_a);
        return type == SlabType.DOUBLE ? VoxelShapes.func_197868_b() : type == SlabType.TOP ? TOP : BOTTOM;
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        BlockPos pos = context.func_195995_a();
        BlockState existing = context.func_195991_k().func_180495_p(pos);
        if (existing.func_203425_a(this)) return existing.func_206870_a(field_196505_a, SlabType.DOUBLE).func_206870_a(field_204512_b, false);
        BlockState state = func_176223_P().func_206870_a(field_196505_a, SlabType.BOTTOM)
                .func_206870_a(field_204512_b, context.func_195991_k().func_204610_c(pos).func_206886_c() == Fluids.field_204546_a);
        Direction face = context.func_196000_l();
        return face != Direction.DOWN && (face == Direction.UP || context.func_221532_j().field_72448_b - pos.func_177956_o() <= 0.5D) ? state : state.func_206870_a(field_196505_a, SlabType.TOP);
    }

    @Override
    public boolean func_196253_a(BlockState state, BlockItemUseContext context) {
        ItemStack stack = context.func_195996_i();
        SlabType type = state.func_177229_b(field_196505_a);
        if (type == SlabType.DOUBLE || stack.func_77973_b() != func_199767_j()) return false;
        if (!context.func_196012_c()) return true;
        boolean upper = context.func_221532_j().field_72448_b - context.func_195995_a().func_177956_o() > 0.5D;
        Direction face = context.func_196000_l();
        return type == SlabType.BOTTOM ? face == Direction.UP || upper && face.func_176740_k() != Direction.Axis.Y
                : face == Direction.DOWN || !upper && face.func_176740_k() != Direction.Axis.Y;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_196505_a, field_204512_b); }
}
