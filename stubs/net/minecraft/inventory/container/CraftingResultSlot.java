// Stand-in for the game's net.minecraft.inventory.container.CraftingResultSlot (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.util.NonNullList;

/** The result of a crafting grid: taking it uses up one of each ingredient and leaves the recipe's remainders. */
public class CraftingResultSlot extends Slot {
    private final CraftingInventory grid;

    public CraftingResultSlot(CraftingInventory grid, IInventory result, int index, int x, int y) {
        super(result, index, x, y);
        this.grid = grid;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack func_190901_a(PlayerEntity taker, ItemStack stack) {
        // Unlike the game, no crafting callbacks or stats fire here. A remainder that matches what
        // is left in the grid slot goes to the player's inventory instead of stacking onto that
        // slot.
        NonNullList<ItemStack> rest = taker.field_70170_p.func_199532_z() == null ? null
                : taker.field_70170_p.func_199532_z().func_215369_c(IRecipeType.field_222149_a, grid, taker.field_70170_p);
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack in = grid.func_70301_a(i);
            if (!in.func_190926_b()) grid.func_70298_a(i, 1);
            ItemStack left = rest == null ? ItemStack.field_190927_a : rest.get(i);
            if (left.func_190926_b() || left == in) continue;
            if (grid.func_70301_a(i).func_190926_b()) grid.func_70299_a(i, left);
            else if (!taker.field_71071_by.func_70441_a(left)) taker.func_71019_a(left, false);
        }
        return stack;
    }
}
