// Stand-in for the game's net.minecraftforge.items.SlotItemHandler (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.items;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

/** A container slot backed by an item handler slot instead of an inventory. */
public class SlotItemHandler extends Slot {
    private static final IInventory EMPTY_INVENTORY = new Inventory(0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(EMPTY_INVENTORY, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return !stack.func_190926_b() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack func_75211_c() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void func_75215_d(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        func_75218_e();
    }

    @Override
    public int func_75219_a() {
        return itemHandler.getSlotLimit(index);
    }

    @Override
    public int func_178170_b(ItemStack stack) {
        ItemStack maxAdd = stack.func_77946_l();
        int maxInput = stack.func_77976_d();
        maxAdd.func_190920_e(maxInput);
        IItemHandler handler = itemHandler;
        ItemStack currentStack = handler.getStackInSlot(index);
        if (handler instanceof IItemHandlerModifiable) {
            IItemHandlerModifiable modifiable = (IItemHandlerModifiable) handler;
            modifiable.setStackInSlot(index, ItemStack.field_190927_a);
            ItemStack remainder = modifiable.insertItem(index, maxAdd, true);
            modifiable.setStackInSlot(index, currentStack);
            return maxInput - remainder.func_190916_E();
        }
        ItemStack remainder = handler.insertItem(index, maxAdd, true);
        return currentStack.func_190916_E() + maxInput - remainder.func_190916_E();
    }

    @Override
    public boolean func_82869_a(PlayerEntity playerIn) {
        return !itemHandler.extractItem(index, 1, true).func_190926_b();
    }

    @Override
    public ItemStack func_75209_a(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
