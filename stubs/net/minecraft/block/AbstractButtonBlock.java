// Stand-in for the game's net.minecraft.block.AbstractButtonBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.AttachFace;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// Pressed on use: powers neighbours (15) until its scheduled tick releases it.
public abstract class AbstractButtonBlock extends HorizontalBlock {
    public static final BooleanProperty field_176584_b = BlockStateProperties.field_208195_v;
    public static final EnumProperty<AttachFace> field_196366_M = BlockStateProperties.field_208158_K;
    private final boolean wooden;

    protected AbstractButtonBlock(boolean wooden, AbstractBlock.Properties properties) {
        super(properties);
        this.wooden = wooden;
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_185512_D, Direction.NORTH).func_206870_a(field_176584_b, false).func_206870_a(field_196366_M, AttachFace.WALL));
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        Direction face = context.func_196000_l();
        if (face == Direction.UP) return func_176223_P().func_206870_a(field_196366_M, AttachFace.FLOOR).func_206870_a(field_185512_D, context.func_195992_f());
        if (face == Direction.DOWN) return func_176223_P().func_206870_a(field_196366_M, AttachFace.CEILING).func_206870_a(field_185512_D, context.func_195992_f());
        // Wall buttons take the clicked face with no check that they can stay there, unlike the
        // game, which tries other faces in look order.
        return func_176223_P().func_206870_a(field_196366_M, AttachFace.WALL).func_206870_a(field_185512_D, face);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (state.func_177229_b(field_176584_b)) return ActionResultType.CONSUME;
        // Only the pressed state is written here; the game also plays the click sound and updates
        // the block the button rests on.
        world.func_180501_a(pos, state.func_206870_a(field_176584_b, true), 3);
        world.func_205220_G_().func_205360_a(pos, this, wooden ? 30 : 20);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        if (state.func_177229_b(field_176584_b)) world.func_180501_a(pos, state.func_206870_a(field_176584_b, false), 3);
    }

    @Override
    public int func_180656_a(BlockState state, IBlockReader world, BlockPos pos, Direction side) { return state.func_177229_b(field_176584_b) ? 15 : 0; }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_185512_D, field_176584_b, field_196366_M); }
}
