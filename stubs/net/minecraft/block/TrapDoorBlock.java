// Stand-in for the game's net.minecraft.block.TrapDoorBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.Half;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

// Toggles OPEN on use (not iron ones) and follows redstone power.
public class TrapDoorBlock extends HorizontalBlock {
    public static final BooleanProperty field_176283_b = BlockStateProperties.field_208193_t;
    public static final EnumProperty<Half> field_176285_M = BlockStateProperties.field_208164_Q;
    public static final BooleanProperty field_196381_c = BlockStateProperties.field_208195_v;
    public static final BooleanProperty field_204614_t = BlockStateProperties.field_208198_y;

    public TrapDoorBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_185512_D, Direction.NORTH).func_206870_a(field_176283_b, false)
                .func_206870_a(field_176285_M, Half.BOTTOM).func_206870_a(field_196381_c, false).func_206870_a(field_204614_t, false));
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (field_149764_J == Material.field_151573_f) return ActionResultType.PASS;
        // Toggling here plays no sound and schedules no fluid tick when waterlogged; the game's
        // trapdoor does both on use.
        world.func_180501_a(pos, state.func_235896_a_(field_176283_b), 2);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (world.field_72995_K) return;
        boolean powered = world.func_175640_z(pos);
        // Power sets field_176283_b and field_196381_c together but makes no sound and no fluid
        // tick, unlike the game, which sounds the trapdoor when field_176283_b really changes.
        if (powered != state.func_177229_b(field_196381_c)) world.func_180501_a(pos, state.func_206870_a(field_176283_b, powered).func_206870_a(field_196381_c, powered), 2);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        BlockPos pos = context.func_195995_a();
        Direction face = context.func_196000_l();
        BlockState state = func_176223_P();
        if (context.func_196012_c() || face.func_176740_k() == Direction.Axis.Y) {
            state = state.func_206870_a(field_185512_D, context.func_195992_f().func_176734_d()).func_206870_a(field_176285_M, face == Direction.UP ? Half.BOTTOM : Half.TOP);
        } else {
            state = state.func_206870_a(field_185512_D, face).func_206870_a(field_176285_M, context.func_221532_j().field_72448_b - pos.func_177956_o() > 0.5D ? Half.TOP : Half.BOTTOM);
        }
        if (context.func_195991_k().func_175640_z(pos)) state = state.func_206870_a(field_176283_b, true).func_206870_a(field_196381_c, true);
        return state.func_206870_a(field_204614_t, context.func_195991_k().func_204610_c(pos).func_206886_c() == Fluids.field_204546_a);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_185512_D, field_176283_b, field_176285_M, field_196381_c, field_204614_t); }
}
