/*
 * A tile-backed block with two boolean state properties. HANGING is set at placement from the
 * clicked face, and LIT is read for flame particles. On the server, clicks from eligible players
 * are passed to the BrazierTile at that position. When the block is replaced by a different block,
 * the tile drops its contents before the base class removes it.
 */
package com.fenlelin.block;

import com.fenlelin.machine.BrazierTile;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * Brazier: a standing or ceiling-hanging block backed by {@link BrazierTile}.
 *
 * The tile's contents are dropped through {@link #func_196243_a} when the block is removed.
 */
public final class BrazierBlock extends ContainerBlock {
	public static final BooleanProperty HANGING = BooleanProperty.func_177716_a("hanging");
	/**
	 * This class only reads LIT (for particles); nothing here changes it.
	 */
	public static final BooleanProperty LIT = BooleanProperty.func_177716_a("lit");

	public BrazierBlock() {
		// Hardness 5, blast resistance 30, and marked as not solid so neighbouring faces still
		// render.
		super(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200948_a(5F, 30F).func_200947_a(SoundType.field_185851_d).func_226896_b_());
		// Both properties start false, so a brazier is unlit and standing unless placement changes
		// it.
		func_180632_j(field_176227_L.func_177621_b().func_206870_a(HANGING, false).func_206870_a(LIT, false));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(HANGING, LIT); }

	/** Placed against the underside of a block, the brazier hangs. */
	@Override
	public BlockState func_196258_a(BlockItemUseContext context) {
		return func_176223_P().func_206870_a(HANGING, context.func_196000_l() == Direction.DOWN);
	}

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		// Hanging and standing use the same outline: a 10-by-10 column the full block height.
		return Block.func_208617_a(3D, 0D, 3D, 13D, 16D, 13D);
	}

	/**
	 * ContainerBlock renders nothing by default, so MODEL is needed for the block model to show at
	 * all.
	 */
	@Override
	public BlockRenderType func_149645_b(BlockState state) { return BlockRenderType.MODEL; }

	@Override
	public TileEntity func_196283_a_(IBlockReader world) { return new BrazierTile(); }

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult trace) {
		// Same permission checks as the other interactive blocks, except sneaking is not rejected.
		boolean eligible = !player.func_175149_v() && player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos)
				&& player.func_175151_a(pos, trace.func_216354_b(), player.func_184586_b(hand));
		if (eligible) {
			// Only the server with a real server player reaches the tile. The client just reports
			// success below.
			if (!world.field_72995_K && player instanceof ServerPlayerEntity && world.func_175625_s(pos) instanceof BrazierTile) {
				((BrazierTile) world.func_175625_s(pos)).use((ServerPlayerEntity) player, hand);
			}
			// Returns SUCCESS on the client and CONSUME on the server.
			return ActionResultType.func_233537_a_(world.field_72995_K);
		}
		// Ineligible players get FAIL rather than PASS, so the click stops here instead of going
		// on to the held item.
		return ActionResultType.FAIL;
	}

	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean moving) {
		// A change of state within this same block, such as toggling LIT or HANGING, skips all of
		// this, so the tile and its contents stay.
		if (!state.func_203425_a(newState.func_177230_c())) {
			// Contents are dropped before super runs, because super removes the tile entity and
			// the contents would otherwise be lost.
			if (world.func_175625_s(pos) instanceof BrazierTile) ((BrazierTile) world.func_175625_s(pos)).dropContents();
			super.func_196243_a(state, world, pos, newState, moving);
		}
	}

	@Override
	public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
		// About a third of the ticks while lit emit a small burst of rising flame particles.
		if (state.func_177229_b(LIT) && rand.nextDouble() < 0.33D) {
			// Eight particles per burst, scattered horizontally with a standard deviation of 0.25
			// blocks, start 1.2 above the base and drift up at 0.01.
			for (int i = 0; i < 8; i++)
				world.func_195594_a(ParticleTypes.field_197613_f, pos.func_177958_n() + 0.5D + rand.nextGaussian() / 4D, pos.func_177956_o() + 1.2D, pos.func_177952_p() + 0.5D + rand.nextGaussian() / 4D, 0D, 0.01D, 0D);
		}
	}
}
