// Stand-in for the game's net.minecraft.block.VineBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.server.ServerWorld;

// Faces cling to solid neighbours (or hang from a vine above); a random tick may grow the vine one block down.
public class VineBlock extends Block {
    public static final BooleanProperty field_176277_a = BlockStateProperties.field_208149_B;
    public static final BooleanProperty field_176273_b = BlockStateProperties.field_208151_D;
    public static final BooleanProperty field_176278_M = BlockStateProperties.field_208152_E;
    public static final BooleanProperty field_176279_N = BlockStateProperties.field_208153_F;
    public static final BooleanProperty field_176280_O = BlockStateProperties.field_208154_G;
    public static final Map<Direction, BooleanProperty> field_196546_A = ImmutableMap.of(Direction.UP, field_176277_a, Direction.NORTH, field_176273_b,
            Direction.EAST, field_176278_M, Direction.SOUTH, field_176279_N, Direction.WEST, field_176280_O);

    public VineBlock(AbstractBlock.Properties properties) {
        super(properties);
        BlockState state = field_176227_L.func_177621_b();
        for (BooleanProperty p : field_196546_A.values()) state = state.func_206870_a(p, false);
        func_180632_j(state);
    }

    public static BooleanProperty func_176267_a(Direction side) { return field_196546_A.get(side); }

    public static boolean func_196542_b(IBlockReader world, BlockPos neighborPos, Direction side) {
        return world.func_180495_p(neighborPos).func_224755_d(world, neighborPos, side.func_176734_d());
    }

    private static boolean func_196543_i(BlockState state) {
        for (BooleanProperty p : field_196546_A.values()) if (state.func_177229_b(p)) return true;
        return false;
    }

    private BlockState supported(BlockState state, IBlockReader world, BlockPos pos) {
        BlockState above = null;
        for (Direction side : field_196546_A.keySet()) {
            BooleanProperty p = func_176267_a(side);
            if (!state.func_177229_b(p) || func_196542_b(world, pos.func_177972_a(side), side)) continue;
            if (side != Direction.UP) {
                if (above == null) above = world.func_180495_p(pos.func_177984_a());
                if (above.func_203425_a(this) && above.func_177229_b(p)) continue;
            }
            state = state.func_206870_a(p, false);
        }
        return state;
    }

    // Placed: a vine already there gains a face, else a new one gets one; the first face, the clicked block's side first
    // (unless the click replaces the clicked block), whose neighbour can hold it.
    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        BlockState here = context.func_195991_k().func_180495_p(context.func_195995_a());
        boolean vine = here.func_203425_a(this);
        BlockState state = vine ? here : func_176223_P();
        List<Direction> sides = new ArrayList<>(field_196546_A.keySet());
        // Sides are tried as the clicked block's side first, then in the fixed map order, unlike
        // the game, which tries the player's nearest looking directions.
        if (!context.func_196012_c()) sides.add(0, context.func_196000_l().func_176734_d());
        for (Direction side : sides) {
            BooleanProperty p = func_176267_a(side);
            if (p != null && !state.func_177229_b(p) && func_196542_b(context.func_195991_k(), context.func_195995_a().func_177972_a(side), side)) return state.func_206870_a(p, true);
        }
        return vine ? state : null;
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { return func_196543_i(supported(state, world, pos)); }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        BlockState result = supported(state, world, pos);
        return func_196543_i(result) ? result : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        // Only downward growth into air is modelled, at one chance in four per random tick; the
        // game's vine can also spread sideways and upward and can add faces to a vine below.
        if (rand.nextInt(4) != 0 || pos.func_177956_o() <= 0) return;
        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_196958_f()) return;
        BlockState grown = func_176223_P();
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BooleanProperty p = func_176267_a(side);
            if (rand.nextBoolean() && state.func_177229_b(p)) grown = grown.func_206870_a(p, true);
        }
        if (func_196543_i(grown)) world.func_180501_a(below, grown, 2);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(field_176277_a, field_176273_b, field_176278_M, field_176279_N, field_176280_O);
    }

    @Override
    public boolean isLadder(BlockState state, IWorldReader world, BlockPos pos, net.minecraft.entity.LivingEntity entity) { return true; }
}
