// Stand-in for the game's net.minecraft.block.LeavesBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;

// Leaves keep their distance to the nearest log (1..7); unpersistent leaves at 7 decay on a random tick.
public class LeavesBlock extends Block {
    public static final IntegerProperty field_208494_a = BlockStateProperties.field_208514_aq;
    public static final BooleanProperty field_208495_b = BlockStateProperties.field_208194_u;

    public LeavesBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_208494_a, 7).func_206870_a(field_208495_b, false));
    }

    @Override
    public boolean func_149653_t(BlockState state) { return state.func_177229_b(field_208494_a) == 7 && !state.func_177229_b(field_208495_b); }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        if (func_149653_t(state)) {
            Block.func_220075_c(state, world, pos);
            world.func_217377_a(pos, false);
        }
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) { world.func_180501_a(pos, updateDistance(state, world, pos), 3); }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        int distance = getDistance(facingState) + 1;
        if (distance != 1 || state.func_177229_b(field_208494_a) != distance) world.func_205220_G_().func_205360_a(pos, this, 1);
        return state;
    }

    private static BlockState updateDistance(BlockState state, IWorld world, BlockPos pos) {
        int distance = 7;
        for (Direction d : Direction.values()) {
            distance = Math.min(distance, getDistance(world.func_180495_p(pos.func_177972_a(d))) + 1);
            if (distance == 1) break;
        }
        return state.func_206870_a(field_208494_a, distance);
    }

    private static int getDistance(BlockState neighbor) {
        // The game counts only the logs tag as distance 0; this stub also counts any rotated
        // pillar of wood material, so such blocks keep nearby leaves from decaying.
        if (neighbor.func_235714_a_(BlockTags.field_200031_h) || neighbor.func_177230_c() instanceof RotatedPillarBlock && neighbor.func_185904_a() == Material.field_151575_d) return 0;
        return neighbor.func_177230_c() instanceof LeavesBlock ? neighbor.func_177229_b(field_208494_a) : 7;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_208494_a, field_208495_b); }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        return updateDistance(func_176223_P().func_206870_a(field_208495_b, true), context.func_195991_k(), context.func_195995_a());
    }
}
