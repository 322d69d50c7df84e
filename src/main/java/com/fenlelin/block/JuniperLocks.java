package com.fenlelin.block;

import com.fenlelin.api.event.LockCheckEvent;
import com.fenlelin.item.JuniperKeyItem;
import com.fenlelin.item.SkeletonKeyItem;
import com.fenlelin.registry.ModItems;

import java.util.function.BooleanSupplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.DoorBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Juniper lock code
 */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class JuniperLocks {

	private JuniperLocks() {
	}

	/**
	 * @param state The state to check
	 * @return Whether the block state represents one that should be locked
	 */
	public static boolean lock(final BlockState state) {
		// Only these four blocks are protected by broken. Any other block breaks normally.
		return state.func_177230_c() instanceof JuniperChestBlock || state.func_177230_c() instanceof JuniperDoor || state.func_177230_c() instanceof JuniperGate || state.func_177230_c() instanceof JuniperTrapdoor;
	}

	/**
	 * Calculates the base position of a block; the upper half of a juniper door maps to its lower half, so both
	 * halves share one lock.
	 *
	 * @param world The world
	 * @param pos   The position
	 * @return The position corresponding to this block
	 */
	public static BlockPos base(final IBlockReader world, final BlockPos pos) {
		return base(world.func_180495_p(pos), pos);
	}

	/**
	 * @see #base(IBlockReader, BlockPos)
	 */
	public static BlockPos base(final BlockState state, final BlockPos pos) {
		// Trapdoors, gates, chests and the lower door half map to themselves.
		return state.func_177230_c() instanceof JuniperDoor && state.func_177229_b(DoorBlock.field_176523_O) == DoubleBlockHalf.UPPER ? pos.func_177977_b() : pos;
	}

	/**
	 * Checks whether the given player has access to the block at the given position.
	 *
	 * @param player  The player
	 * @param world   The world
	 * @param pos     The position
	 * @param unlock  Whether this is a real attempt that may show a message; otherwise the check is only simulated
	 * @return Whether the player can unlock the block
	 */
	@SuppressWarnings("ConstantConditions")
	public static boolean access(final PlayerEntity player, final IBlockReader world, final BlockPos pos, final boolean unlock) {
		// Events, key bindings and cost all use the base position, so both door halves check one
		// lock.
		final BlockPos target = base(world, pos);
		/*
		First see if any handler grants the player access to this block.
		Simulate the event if it would not be a player action.
		 */
		final boolean simulation = !unlock || player.field_70170_p.field_72995_K;
		// post returns true when a handler cancels, and here that means access is granted.
		boolean ordinary = MinecraftForge.EVENT_BUS.post(new LockCheckEvent(player, target, simulation));
		/*
		If not, search all of their items for a juniper key that can unlock the subject (can also happen for
		arbitrary items due to the key event)
		 */
		for (int i = 0; !ordinary && i < player.field_71071_by.func_70302_i_(); i++) {
			final ItemStack stack = player.field_71071_by.func_70301_a(i);
			//Skip empty stacks
			if (!stack.func_190926_b())
				ordinary = JuniperKeyItem.opens(stack, player.field_70170_p.func_234923_W_().func_240901_a_(), target) || MinecraftForge.EVENT_BUS.post(new LockCheckEvent.KeyCheckEvent(player, target, simulation, stack));
		}
		//Only look for a skeleton key if nothing else grants access
		final ItemStack skeleton = ordinary ? ItemStack.field_190927_a : SkeletonKeyItem.carried(player);
		final int cost = SkeletonKeyItem.cost(world.func_180495_p(target).func_177230_c());
		//Check that the key can be used for payment
		final boolean bypass = !ordinary && SkeletonKeyItem.canPay(player.field_71068_ca, skeleton, SkeletonKeyItem.powerSource(player, cost), cost);
		// granted is only the initial result. Resolve reads event.isOpened() after the listeners
		// have run.
		final boolean granted = ordinary || bypass;
		final LockCheckEvent.LockCheckedEvent checked = new LockCheckEvent.LockCheckedEvent(player, target, simulation, granted, unlock);
		// Cancelling this event denies access, unlike the earlier events where cancelling grants
		// it.
		final boolean canceled = MinecraftForge.EVENT_BUS.post(checked);
		// The payment is deferred until after the event is posted, and it runs only through
		// resolve.
		final boolean opened = resolve(checked, canceled, bypass, () -> SkeletonKeyItem.pay(player, skeleton, cost));
		//Send the appropriate message
		if (!opened && checked.shouldSendMessage() && !simulation) {
			//Only display the xp message if they have less than 10 xp
			String reason = "message.fenlelin.juniper_locked";
			// The skeleton key messages apply only when a key was carried, could not pay, and no
			// listener cancelled. The cost is passed as a format argument.
			if (!skeleton.func_190926_b() && !canceled && !bypass)
				reason = player.field_71068_ca < SkeletonKeyItem.LEVEL_COST ? "message.fenlelin.skeleton_key_xp" : "message.fenlelin.skeleton_key_power";
			player.func_146105_b(new TranslationTextComponent(reason, cost), true);
		}
		return opened;
	}

	/**
	 * Decides whether access is granted, paying with the skeleton key when it is used outside a simulation
	 */
	public static boolean resolve(final LockCheckEvent.LockCheckedEvent event, final boolean canceled, final boolean bypass, final BooleanSupplier payment) {
		// Payment is the last operand. It runs only if nothing cancelled, the result is still
		// opened, a bypass is used and this is no simulation. A failed payment denies access.
		return !canceled && event.isOpened() && (!bypass || event.isSimulation() || payment.getAsBoolean());
	}

	/**
	 * Called when a juniper object is placed
	 *
	 * @param world   The world
	 * @param pos     The position of the block placed
	 * @param creator The creator
	 */
	public static void placed(final World world, final BlockPos pos, final LivingEntity creator) {
		// Keys are handed out only when field_72995_K is false and the placer is a player.
		if (!world.field_72995_K && creator instanceof PlayerEntity) {
			final PlayerEntity player = (PlayerEntity) creator;
			final ItemStack key = new ItemStack(ModItems.JUNIPER_KEY.get());
			// The key is bound to the same two values that JuniperKeyItem.opens is checked against
			// in access.
			key.func_77982_d(JuniperKeyItem.binding(world.func_234923_W_().func_240901_a_(), base(world, pos)));
			// With a full inventory the key is dropped instead of lost.
			if (!player.field_71071_by.func_70441_a(key))
				player.func_71019_a(key, false);
		}
	}

	/**
	 * Stops players outside creative mode from breaking locked blocks they cannot open
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void broken(final BlockEvent.BreakEvent event) {
		// Creative players are exempt. This is a real attempt, so a skeleton key may be charged
		// and a message shown.
		if (!event.getPlayer().func_184812_l_() && lock(event.getState()) && !access(event.getPlayer(), event.getWorld(), event.getPos(), true))
			event.setCanceled(true);
	}
}
