/*
 * A vine variant that hangs from blocks or from moss above and grows downward, sometimes capping
 * its growth with an end block. supported strips faces that have lost their anchor, and both the
 * survival test and neighbour updates decide from its result. Random ticks reuse vine spreading
 * and may then swap newly grown moss below for SPANISH_MOSS_END.
 */
package com.fenlelin.block;

import com.fenlelin.registry.ModBlocks;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.VineBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

@SuppressWarnings({"deprecation"})
public final class SpanishMossBlock extends VineBlock {
    // When true, random ticks do nothing, so this instance never spreads.
    private final boolean terminal;

    public SpanishMossBlock(final boolean terminal) {
        super(Properties.func_200950_a(Blocks.field_150395_bd));
        this.terminal = terminal;
    }

    // Drops the top face when the block above can't hold it. A side face is dropped when the wall
    // beside can't hold it and the moss above lacks that same face. For example, moss under
    // west-facing moss keeps its west face even with no wall beside it.
    private BlockState supported(final BlockState state, final IBlockReader world, final BlockPos pos) {
        final BlockState above = world.func_180495_p(pos.func_177984_a());
        BlockState result = state;
        if (result.func_177229_b(field_176277_a) && !func_196542_b(world, pos.func_177984_a(), Direction.UP)) {
            result = result.func_206870_a(field_176277_a, false);
        }
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            final BooleanProperty face = func_176267_a(direction);
            if (result.func_177229_b(face) && !func_196542_b(world, pos.func_177972_a(direction), direction) &&
                (!(above.func_177230_c() instanceof SpanishMossBlock) || !above.func_177229_b(face))) {
                result = result.func_206870_a(face, false);
            }
        }
        return result;
    }

    // True if any face in the parent's face map is set; a state with none has nothing to hang
    // from.
    private static boolean func_196543_i(final BlockState state) {
        for (final BooleanProperty face : field_196546_A.values()) {
            if (state.func_177229_b(face)) {
                return true;
            }
        }
        return false;
    }

    public boolean func_196260_a(final BlockState state, final IWorldReader world, final BlockPos pos) {
        return func_196543_i(this.supported(state, world, pos));
    }

    public BlockState func_196271_a(final BlockState state, final Direction direction, final BlockState other,
                                    final IWorld world, final BlockPos pos, final BlockPos neighbor) {
        final BlockState result = this.supported(state, world, pos);
        // Moss with no remaining face turns to air.
        return func_196543_i(result) ? result : Blocks.field_150350_a.func_176223_P();
    }

    public void func_225542_b_(final BlockState state, final ServerWorld world, final BlockPos pos, final Random random) {
        // The loaded-area check keeps the vine spreading from touching unloaded chunks.
        if (this.terminal || !world.isAreaLoaded(pos, 4)) return;
        // Recorded before spreading, so the cap applies only to moss newly grown below, never to
        // moss that was already there.
        final boolean emptyBelow = world.func_175623_d(pos.func_177977_b());
        super.func_225542_b_(state, world, pos, random);
        final BlockState below = world.func_180495_p(pos.func_177977_b());
        // A one-in-four chance; the cap copies every face of the new block so it hangs the same
        // way.
        if (emptyBelow && below.func_203425_a(this) && random.nextInt(4) == 0) {
            BlockState end = ModBlocks.SPANISH_MOSS_END.get().func_176223_P();
            for (final BooleanProperty face : field_196546_A.values()) {
                end = end.func_206870_a(face, below.func_177229_b(face));
            }
            world.func_180501_a(pos.func_177977_b(), end, Constants.BlockFlags.DEFAULT);
        }
    }

    // Not climbable, unlike the vine it extends.
    public boolean isLadder(final BlockState state, final IWorldReader world, final BlockPos pos, final LivingEntity entity) {
        return false;
    }

    // Burns readily: flammability 100 and spread speed 15.
    public int getFlammability(final BlockState state, final IBlockReader world, final BlockPos pos, final Direction face) {
        return 100;
    }

    public int getFireSpreadSpeed(final BlockState state, final IBlockReader world, final BlockPos pos, final Direction face) {
        return 15;
    }

    // Pick-block always gives regular moss, whichever instance is picked.
    public ItemStack func_185473_a(final IBlockReader world, final BlockPos pos, final BlockState state) {
        return new ItemStack(ModBlocks.SPANISH_MOSS.get());
    }
}
