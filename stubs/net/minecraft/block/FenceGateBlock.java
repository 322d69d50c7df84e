// Stand-in for the game's net.minecraft.block.FenceGateBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

// Opens (swinging away from the player) and closes on use; follows redstone power.
public class FenceGateBlock extends HorizontalBlock {
    public static final BooleanProperty field_176466_a = BlockStateProperties.field_208193_t;
    public static final BooleanProperty field_176465_b = BlockStateProperties.field_208195_v;
    public static final BooleanProperty field_176467_M = BlockStateProperties.field_208189_p;

    public FenceGateBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_185512_D, Direction.NORTH).func_206870_a(field_176466_a, false)
                .func_206870_a(field_176465_b, false).func_206870_a(field_176467_M, false));
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // Unlike the game, the in-wall property is never set, either here or on a neighbour
        // update.
        boolean powered = context.func_195991_k().func_175640_z(context.func_195995_a());
        return func_176223_P().func_206870_a(field_185512_D, context.func_195992_f()).func_206870_a(field_176466_a, powered).func_206870_a(field_176465_b, powered);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (state.func_177229_b(field_176466_a)) {
            state = state.func_206870_a(field_176466_a, false);
        } else {
            Direction facing = player.func_174811_aO();
            if (state.func_177229_b(field_185512_D) == facing.func_176734_d()) state = state.func_206870_a(field_185512_D, facing);
            state = state.func_206870_a(field_176466_a, true);
        }
        // Unlike the game, neither this path nor the redstone path below plays the gate's open or
        // close sound.
        world.func_180501_a(pos, state, 10);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (world.field_72995_K) return;
        boolean powered = world.func_175640_z(pos);
        if (state.func_177229_b(field_176465_b) != powered) world.func_180501_a(pos, state.func_206870_a(field_176465_b, powered).func_206870_a(field_176466_a, powered), 2);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_185512_D, field_176466_a, field_176465_b, field_176467_M); }
}
