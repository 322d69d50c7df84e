/*
 * Menu for a six-slot machine: four input slots, two output-only slots and the player's 36 slots
 * at indices 6-41. On the server it works on the tile's item handler and two-value data array. On
 * the client it uses blank copies that the container sync fills.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModBlocks;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IntArray;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class SpinningWheelMenu extends Container {
    private final SpinningWheelTile tile;
    public final IIntArray data;

    public SpinningWheelMenu(int id, PlayerInventory inventory) {
        // Client-side constructor: an empty 6-slot handler and a 2-int array act as receivers for
        // the server's slot and data sync.
        this(id, inventory, null, new ItemStackHandler(6), new IntArray(2));
    }

    public SpinningWheelMenu(int id, PlayerInventory inventory, SpinningWheelTile tile) {
        this(id, inventory, tile, tile.inventory, tile.data);
    }

    private SpinningWheelMenu(int id, PlayerInventory inventory, SpinningWheelTile tile, ItemStackHandler items,
                              IIntArray data) {
        super(ModMachines.SPINNING_WHEEL_MENU.get(), id);
        this.tile = tile;
        this.data = data;
        for (int i = 0; i < 6; i++) {
            final int index = i;
            // Inputs form a 2x2 block and outputs a column: i=0 gives (44,25), i=3 gives (62,43),
            // i=5 gives (116,43).
            int x = i < 4 ? 44 + i / 2 * 18 : 116, y = 25 + i % 2 * 18;
            // Slots 0-3 are inputs, 4-5 are output-only
            func_75146_a(new SlotItemHandler(items, i, x, y) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    return index < 4;
                }
            });
        }
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 9; x++) func_75146_a(new Slot(inventory, x + y * 9 + 9, 8 + x * 18, 84 + y * 18));
        for (int x = 0; x < 9; x++) func_75146_a(new Slot(inventory, x, 8 + x * 18, 142));
        // Registers the two ints for tracking, so server-side changes reach the client menu's
        // data.
        func_216961_a(data);
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        // Checks that the block at the tile's position is still the spinning wheel, and that the
        // player is within squared distance 64 of its centre.
        return tile == null ||
                !tile.func_145837_r() && player.field_70170_p.func_180495_p(tile.func_174877_v()).func_203425_a(ModBlocks.SPINNING_WHEEL
                        .get()) &&
                        player.func_70092_e(tile.func_174877_v().func_177958_n() + 0.5, tile.func_174877_v().func_177956_o() + 0.5,
                                tile.func_174877_v().func_177952_p() + 0.5) <=
                                64;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        if (index < 6) {
            // Machine stacks go to player slots 6-41 in reverse, filling the hotbar first; player
            // stacks go only to input slots 0-3, never to the outputs.
            if (!func_75135_a(stack, 6, 42, true)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, 0, 4, false)) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        slot.func_190901_a(player, stack);
        return original;
    }
}
