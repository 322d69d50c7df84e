package com.fenlelin.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * A fence gate locked with a juniper key
 */
@SuppressWarnings("deprecation")
public final class JuniperGate extends FenceGateBlock {

	/**
	 * Copies its properties from an existing block, with custom strength values.
	 */
	public JuniperGate() {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_180390_bo)
				.func_200948_a(2.0F, 2.1474836E09F));
	}

	/**
	 * Always placed closed and unpowered
	 */
	@Override
	public BlockState func_196258_a(final BlockItemUseContext context) {
		// Both Boolean properties are forced to false after super has set them. Neighbor updates
		// are ignored, so the gate then stays shut until a player with access clicks it.
		return super.func_196258_a(context).func_206870_a(field_176466_a, false).func_206870_a(field_176465_b, false);
	}

	/**
	 * Called by ItemBlocks after a block is set in the world, to allow post-place logic
	 */
	@ParametersAreNonnullByDefault
	@Override
	public void func_180633_a(final World worldIn, final BlockPos pos, final BlockState state, final LivingEntity placer, final ItemStack stack) {
		// Super runs first. Only a player placer then receives a key bound to this gate.
		super.func_180633_a(worldIn, pos, state, placer, stack);
		JuniperLocks.placed(worldIn, pos, placer);
	}

	/**
	 * Called when the block is right clicked by a player.
	 */
	@ParametersAreNonnullByDefault
	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand handIn, final BlockRayTraceResult hit) {
		// The client always reports SUCCESS. The lock decision, payment and any message happen
		// only on the other side.
		if (world.field_72995_K)
			return ActionResultType.SUCCESS;
		// Refusal still consumes the click without toggling the gate.
		return JuniperLocks.access(player, world, pos, true) ? super.func_225533_a_(state, world, pos, player, handIn, hit) : ActionResultType.CONSUME;
	}

	/**
	 * The strength of a block, as related to how quickly it is broken.
	 */
	@ParametersAreNonnullByDefault
	@Override
	public float func_180647_a(final BlockState state, final PlayerEntity player, final IBlockReader world, final BlockPos pos) {
		// This is a simulated check (unlock false), because it may be called repeatedly while
		// mining. It never charges a skeleton key or sends a message. A result of 0 means no
		// mining progress without access.
		return JuniperLocks.access(player, world, pos, false) ? super.func_180647_a(state, player, world, pos) : 0.0F;
	}

	/**
	 * Pistons cannot push this gate
	 */
	@ParametersAreNonnullByDefault
	@Override
	public PushReaction func_149656_h(final BlockState state) {
		return PushReaction.BLOCK;
	}

	/**
	 * Ignores neighbor updates, so redstone cannot open the gate
	 */
	@ParametersAreNonnullByDefault
	@Override
	public void func_220069_a(final BlockState state, final World worldIn, final BlockPos pos, final Block blockIn, final BlockPos fromPos, final boolean isMoving) {
	}

	@ParametersAreNonnullByDefault
	@Override
	public int getFlammability(final BlockState state, final IBlockReader world, final BlockPos pos, final Direction face) {
		return 20;
	}

	@ParametersAreNonnullByDefault
	@Override
	public int getFireSpreadSpeed(final BlockState state, final IBlockReader world, final BlockPos pos, final Direction face) {
		return 5;
	}
}
