package com.fenlelin.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * A trapdoor locked with a juniper key
 */
@SuppressWarnings("deprecation")
public final class JuniperTrapdoor extends TrapDoorBlock {

	public JuniperTrapdoor() {
		// Properties are copied from an existing block without changes.
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_196636_cW));
	}

	/**
	 * Always placed closed and unpowered
	 */
	@Override
	public BlockState func_196258_a(final BlockItemUseContext context) {
		// Both Boolean properties are forced to false after super has set them. Since neighbor
		// updates are ignored, the trapdoor stays shut until an authorized click.
		return super.func_196258_a(context).func_206870_a(field_176283_b, false).func_206870_a(field_196381_c, false);
	}

	/**
	 * Called by ItemBlocks after a block is set in the world, to allow post-place logic
	 */
	@ParametersAreNonnullByDefault
	@Override
	public void func_180633_a(final World worldIn, final BlockPos pos, final BlockState state, final LivingEntity placer, final ItemStack stack) {
		super.func_180633_a(worldIn, pos, state, placer, stack);
		// Only a player placer gets a key bound to this position.
		JuniperLocks.placed(worldIn, pos, placer);
	}

	/**
	 * Called when the block is right clicked by a player.
	 */
	@ParametersAreNonnullByDefault
	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand handIn, final BlockRayTraceResult hit) {
		// The client always reports SUCCESS, and the lock is decided on the other side only.
		if (world.field_72995_K)
			return ActionResultType.SUCCESS;
		// A refused click is consumed and leaves the trapdoor unchanged.
		return JuniperLocks.access(player, world, pos, true) ? super.func_225533_a_(state, world, pos, player, handIn, hit) : ActionResultType.CONSUME;
	}

	/**
	 * The strength of a block, as related to how quickly it is broken.
	 */
	@ParametersAreNonnullByDefault
	@Override
	public float func_180647_a(final BlockState state, final PlayerEntity player, final IBlockReader world, final BlockPos pos) {
		// This is a simulated check, safe to repeat while mining. It never pays or messages, and 0
		// blocks any mining progress without access.
		return JuniperLocks.access(player, world, pos, false) ? super.func_180647_a(state, player, world, pos) : 0.0F;
	}

	/**
	 * Ignores neighbor updates, so redstone cannot open the trapdoor
	 */
	@ParametersAreNonnullByDefault
	@Override
	public void func_220069_a(final BlockState state, final World worldIn, final BlockPos pos, final Block blockIn, final BlockPos fromPos, final boolean isMoving) {
	}
}
