/*
 * One class serves both the candle and the candelabra. A constructor flag chooses the properties,
 * outline, wick positions and bonus values. Clicks go to CandleInteraction.use with callbacks that
 * flip LIT, wear the flint and steel and play a sound, while LIT controls the light level and the
 * smoke. The block needs a solid top face below, turns to air when that support goes, and is
 * destroyed by pistons.
 */
package com.fenlelin.block;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.common.util.Constants;

/**
 * Candle or candelabra that is lit with flint and steel and put out by hand; gives light while lit.
 */
public final class CandleBlock extends Block {
	/**
	 * The candle is 3.84 wide (6.08 to 9.92) and 8 high.
	 */
	private static final VoxelShape CANDLE_SHAPE = Block.func_208617_a(6.08D, 0D, 6.08D, 9.92D, 8D, 9.92D);
	/**
	 * The candelabra is 14 wide and 18 high, so its outline reaches above its own block space.
	 */
	private static final VoxelShape CANDELABRA_SHAPE = Block.func_208617_a(1D, 0D, 1D, 15D, 18D, 15D);

	public static final BooleanProperty LIT = BooleanProperty.func_177716_a("lit");

	private final boolean candelabra;

	public CandleBlock(boolean candelabra) {
		// The candelabra copies one vanilla block and needs a level-1 pickaxe; the candle copies
		// another. Both then get hardness and resistance 1, are not solid, and give light level 9
		// only while LIT is true.
		super((candelabra
				? AbstractBlock.Properties.func_200950_a(Blocks.field_150339_S).harvestTool(ToolType.PICKAXE).harvestLevel(1)
				: AbstractBlock.Properties.func_200950_a(Blocks.field_196556_aL))
				.func_200948_a(1f, 1f).func_226896_b_().func_235838_a_(state -> state.func_177229_b(LIT) ? 9 : 0));
		this.candelabra = candelabra;
		// New candles start unlit, so they give no light until lit with flint and steel.
		func_180632_j(field_176227_L.func_177621_b().func_206870_a(LIT, false));
	}

	public boolean isCandelabra() { return candelabra; }

	/** Bonus this light source contributes to an altar; larger for the candelabra. */
	public int altarBonus() { return (int) (64 * (candelabra ? 1.225D : 1.125D)); }

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(LIT); }

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		// The outline depends only on the flag, never on LIT.
		return candelabra ? CANDELABRA_SHAPE : CANDLE_SHAPE;
	}

	/** Needs a solid top face below. */
	@Override
	public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
		return Block.func_220055_a(world, pos.func_177977_b(), Direction.UP);
	}

	/** Breaks when the supporting block below is lost. */
	@Override
	public BlockState func_196271_a(BlockState state, Direction side, BlockState neighbor, IWorld world, BlockPos pos, BlockPos neighborPos) {
		// Only an update from below can break it. This becomes air if support is lost; updates
		// from other sides keep the default handling.
		return side == Direction.DOWN && !func_196260_a(state, world, pos) ? Blocks.field_150350_a.func_176223_P()
				: super.func_196271_a(state, side, neighbor, world, pos, neighborPos);
	}

	@Override
	public PushReaction func_149656_h(BlockState state) { return PushReaction.DESTROY; }

	/**
	 * Enchanting table bonus: 0.5 for a candle and 1.5 for a candelabra, where a bookshelf gives
	 * 1.
	 */
	public float getEnchantPowerBonus(BlockState state, IWorldReader world, BlockPos pos) {
		return candelabra ? 1.5F : 0.5F;
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult trace) {
		// The old LIT value is kept on purpose. It decides the new state (!lit), whether flint
		// wears, and the sound. For example, a lit candle turns unlit and plays the extinguish
		// sound at volume 0.5 with a high pitch.
		boolean lit = state.func_177229_b(LIT);
		ItemStack stack = player.func_184586_b(hand);
		boolean flint = stack.func_77973_b() == Items.field_151033_d;
		boolean allowed = !player.func_175149_v() && player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos)
				&& player.func_175151_a(pos, trace.func_216354_b(), stack);
		// The change callback sets the flipped LIT with default flags and returns whether it was
		// set. The wear callback takes 1 durability and shows the break animation on that hand if
		// the tool breaks.
		return CandleInteraction.use(lit, flint, allowed, world.field_72995_K, () -> world.func_180501_a(pos, state.func_206870_a(LIT, !lit), Constants.BlockFlags.DEFAULT),
				() -> stack.func_222118_a(1, player, entity -> entity.func_213334_d(hand)),
				() -> world.func_184133_a(null, pos, lit ? SoundEvents.field_187646_bt : SoundEvents.field_187649_bu, SoundCategory.BLOCKS, CandleInteraction.volume(lit), CandleInteraction.pitch(lit, world.field_73012_v)));
	}

	/** Smoke rising from each lit wick. */
	@Override
	public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
		// Unlit candles give no smoke at all.
		if (!state.func_177229_b(LIT)) return;
		// The centre wick sits at 0.7 for a candle and 1.175 for the candelabra's taller centre.
		double wickHeight = candelabra ? 1.175D : 0.7D;
		world.func_195594_a(ParticleTypes.field_197631_x, pos.func_177958_n() + 0.5D, pos.func_177956_o() + wickHeight, pos.func_177952_p() + 0.5D, 0D, 0D, 0D);
		// For example, the north wick is 0.375 toward negative z, at z + 0.125, and 1.075 high,
		// lower than the centre one.
		if (candelabra) {
			// One extra wick per horizontal side, 0.375 blocks from the center.
			for (Direction side : Direction.Plane.HORIZONTAL)
				world.func_195594_a(ParticleTypes.field_197631_x, pos.func_177958_n() + 0.5D + side.func_82601_c() * 0.375D, pos.func_177956_o() + 1.075D, pos.func_177952_p() + 0.5D + side.func_82599_e() * 0.375D, 0D, 0D, 0D);
		}
	}
}
