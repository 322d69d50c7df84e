/*
 * Container for the witches' oven: five machine slots backed by an ItemStackHandler, then 27
 * main-inventory slots and 9 hotbar slots, plus three ints synced through data. The server opens
 * it with a tile, so slots write into that tile's handler. The client builds it from the
 * registered factory with an empty handler and array, which syncing fills in. quickMoveStack
 * routes shift-clicks by item kind.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IntArray;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public final class OvenMenu extends Container {
    private final OvenTile tile;
    public final IIntArray data;

    public OvenMenu(int id, PlayerInventory player) {
        // Client constructor: the tile is null, so stillValid returns true, while the slot
        // placement rules still apply.
        this(id, player, null, new ItemStackHandler(5), new IntArray(3));
    }

    public OvenMenu(int id, PlayerInventory player, OvenTile tile) {
        // Uses the tile's own handler and data, so changes made through the slots reach the tile.
        this(id, player, tile, tile.inventory, tile.data);
    }

    private OvenMenu(int id, PlayerInventory player, OvenTile tile, ItemStackHandler inventory, IIntArray data) {
        super(ModMachines.OVEN_MENU.get(), id);
        this.tile = tile;
        this.data = data;
        int[][] positions = {{44, 55}, {80, 55}, {44, 19}, {116, 19}, {116, 55}};
        for (int i = 0; i < 5; i++) {
            int index = i;
            func_75146_a(new SlotItemHandler(inventory, i, positions[i][0], positions[i][1]) {
                // Slots 3 and 4 refuse any insertion. Slot 0 takes items with positive burn time,
                // slot 1 only empty jars, and slot 2 anything. For example, index 2 passes because
                // it is below 3, not 0 and not 1.
                public boolean func_75214_a(ItemStack stack) {
                    return index < 3
                            && (index == 0
                            ? ForgeHooks.getBurnTime(stack, IRecipeType.field_222150_b) > 0
                            : index != 1 || stack.func_77973_b() == ModItems.EMPTY_JAR.get());
                }
            });
        }
        // Menu indices 5 to 31 map to player inventory 9 to 35, and 32 to 40 map to hotbar 0 to 8.
        // That is why quickMoveStack uses 5 and 41 as bounds.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                func_75146_a(new Slot(player, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) func_75146_a(new Slot(player, col, 8 + col * 18, 142));
        func_216961_a(data);
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        // With a tile, the menu stays open only while the tile is not removed, its block is still
        // the witches' oven, and the player is within squared distance 64 (8 blocks) of the
        // block's centre.
        return tile == null || !tile.func_145837_r() && player.field_70170_p.func_180495_p(tile.func_174877_v())
                .func_203425_a(ModBlocks.WITCHES_OVEN.get()) && player.func_70092_e(
                tile.func_174877_v().func_177958_n() + 0.5, tile.func_174877_v().func_177956_o() + 0.5,
                tile.func_174877_v().func_177952_p() + 0.5) <= 64;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // Jars go to slot 1, items that only burn go to the fuel slot 0, everything else to the input slot 2.
        if (index < 5) {
            // From a machine slot, items go to any player slot, filling from the hotbar end first
            // because of the reverse flag.
            if (!func_75135_a(stack, 5, 41, true)) return ItemStack.field_190927_a;
        } else {
            // A burnable item that is in the tag or matches either recipe lookup counts as input
            // and goes to slot 2. An item that burns for zero ticks also lands in slot 2.
            int target = stack.func_77973_b() == ModItems.EMPTY_JAR.get() ? 1
                    : (!stack.func_77973_b().func_206844_a(ItemTags.field_200037_g)
                    && !player.field_70170_p.func_199532_z().func_215371_a(OvenRecipe.TYPE,
                    new Inventory(stack), player.field_70170_p).isPresent()
                    && !player.field_70170_p.func_199532_z().func_215371_a(IRecipeType.field_222150_b,
                    new Inventory(stack), player.field_70170_p)
                    .isPresent()) ? ForgeHooks
                    .getBurnTime(stack, IRecipeType.field_222150_b) > 0 ? 0 : 2 : 2;
            // The range covers a single slot. If nothing moves, the method returns empty, which
            // stops the caller.
            if (!func_75135_a(stack, target, target + 1, false)) return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        slot.func_190901_a(player, stack);
        // Returning the pre-move copy instead of empty tells the caller that something moved.
        return original;
    }
}
