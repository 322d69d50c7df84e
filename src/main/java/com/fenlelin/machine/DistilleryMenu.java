/*
 * Lays out the distillery screen: thirteen machine slots, then the 27 main and 9 hotbar player
 * slots, 49 in all. The client constructor builds a blank handler and a three-value array with no
 * tile. The server constructor shares the tile's own handler and data, so both sides index slots
 * the same way.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModBlocks;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IntArray;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class DistilleryMenu extends Container {
	private final DistilleryTile tile;
	public final IIntArray data;

	public DistilleryMenu(int id, PlayerInventory playerInventory) {
		this(id, playerInventory, null, new ItemStackHandler(13), new IntArray(3));
	}

	public DistilleryMenu(int id, PlayerInventory playerInventory, DistilleryTile tile) {
		this(id, playerInventory, tile, tile.inventory, tile.data);
	}

	private DistilleryMenu(int id, PlayerInventory playerInventory, DistilleryTile tile, ItemStackHandler inventory, IIntArray data) {
		super(ModMachines.DISTILLERY_MENU.get(), id);
		this.tile = tile;
		this.data = data;
		for (int i = 0; i < 13; i++) {
			// Slot 0 sits alone at (80, 58); slots 1 to 6 and 7 to 12 each form a two-by-three
			// grid starting at x 18 and x 124. For example, i = 8 gives n = 1, x = 142, y = 17.
			int index = i, n = i == 0 ? 0 : (i - 1) % 6, x = i == 0 ? 80 : (i < 7 ? 18 : 124) + (n % 2) * 18, y = i == 0 ? 58 : 17 + (n / 2) * 18;
			func_75146_a(new SlotItemHandler(inventory, i, x, y) {
				@Override
				public boolean func_75214_a(ItemStack stack) {
					// Slot 0 takes only one specific item, slots 1 to 6 take anything, and slots 7
					// to 12 refuse all insertion.
					return index == 0 ? stack.func_77973_b() == Items.field_151065_br : index < 7;
				}
			});
		}
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				func_75146_a(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			func_75146_a(new Slot(playerInventory, col, 8 + col * 18, 142));
		func_216961_a(data);
	}

	@Override
	public boolean func_75145_c(PlayerEntity player) {
		// With no tile the menu always stays open. Otherwise the tile must not be removed, its
		// block must still be a distillery, and the player must be within 8 blocks of its centre
		// (64 squared).
		return tile == null || !tile.func_145837_r() && player.field_70170_p.func_180495_p(tile.func_174877_v()).func_203425_a(ModBlocks.DISTILLERY.get()) && player.func_70092_e(tile.func_174877_v().func_177958_n() + 0.5D, tile.func_174877_v().func_177956_o() + 0.5D, tile.func_174877_v().func_177952_p() + 0.5D) <= 64D;
	}

	@Override
	public ItemStack func_82846_b(PlayerEntity player, int index) {
		Slot slot = this.field_75151_b.get(index);
		if (!slot.func_75216_d())
			return ItemStack.field_190927_a;
		ItemStack stack = slot.func_75211_c(), original = stack.func_77946_l();
		// Machine slots move into the player range 13 to 49, filling from the end. Player items go
		// to the input slots, and the special item tries slot 0 first.
		if (index < 13) {
			if (!this.func_75135_a(stack, 13, 49, true))
				return ItemStack.field_190927_a;
		} else if (stack.func_77973_b() == Items.field_151065_br) {
			if (!this.func_75135_a(stack, 0, 1, false) && !this.func_75135_a(stack, 1, 7, false))
				return ItemStack.field_190927_a;
		} else if (!this.func_75135_a(stack, 1, 7, false))
			return ItemStack.field_190927_a;
		if (stack.func_190926_b())
			slot.func_75215_d(ItemStack.field_190927_a);
		else
			slot.func_75218_e();
		slot.func_190901_a(player, stack);
		// Returns the pre-move copy; an empty return tells the caller nothing moved.
		return original;
	}
}
