/*
 * collect decides whether the click counts and then goes through BlockInteractionCommit. The block
 * is removed on the server, and only when that removal reports success is the filled item handed
 * over and a sound played. deliver takes the hand, inventory and drop actions as callbacks, so its
 * choice of where the item goes does not depend on a player object.
 */
package com.fenlelin.block;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

/**
 * An empty glass bottle used on a fire block removes the block and yields the given filled item.
 */
public final class BottledFireCollection {
	public static ActionResultType collect(World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit, Supplier<Item> filledItem) {
		ItemStack held = player.func_184586_b(hand);
		// All of these must hold: not a spectator, not sneaking, allowed to edit, holding an empty
		// glass bottle, and allowed to interact with and edit at the clicked face.
		boolean eligible = !player.func_175149_v() && !player.func_225608_bj_()
				&& player.field_71075_bZ.field_75099_e && held.func_77973_b() == Items.field_151069_bo
				&& world.func_175660_a(player, pos)
				&& player.func_175151_a(pos, hit.func_216354_b(), held);
		// The removal's boolean result chooses the outcome. False gives FAIL and skips the
		// completion step, so no bottle is used up.
		return BlockInteractionCommit.apply(eligible, world.field_72995_K, () -> world.func_217377_a(pos, false), () -> {
			// The supplier is read only here, after removal, so a new filled stack is made for
			// each collection.
			ItemStack filled = new ItemStack(filledItem.get());
			deliver(held, filled, player.func_184812_l_(),
					stack -> player.func_184611_a(hand, stack),
					player.field_71071_by::func_70441_a,
					stack -> player.func_71019_a(stack, false));
			// Played for everyone nearby, because the player argument is null, at full volume and
			// pitch 1.75.
			world.func_184133_a(null, pos, SoundEvents.field_187616_bj, SoundCategory.BLOCKS, 1F, 1.75F);
		});
	}

	/**
	 * Uses up one held bottle (unless creative), then puts the filled item in the hand,
	 * the inventory, or drops it.
	 */
	public static void deliver(ItemStack held, ItemStack filled, boolean creative, Consumer<ItemStack> replaceHand, Predicate<ItemStack> addInventory, Consumer<ItemStack> drop) {
		// In creative mode the bottle count does not change, so the stack is never empty and the
		// filled item goes to the inventory or is dropped.
		if (!creative) held.func_190918_g(1);
		// In survival, a single bottle drops to 0 and the filled item takes its place in the hand.
		// With 16 bottles, 15 stay in hand and the filled item goes to the inventory, or is
		// dropped if the inventory refuses it.
		if (held.func_190926_b()) {
			replaceHand.accept(filled);
		} else if (!addInventory.test(filled)) {
			drop.accept(filled);
		}
	}

	private BottledFireCollection() {}
}
