// Stand-in for the game's net.minecraft.inventory.container.ChestContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;

public class ChestContainer extends Container {
    private final IInventory field_75155_e;
    private final int field_75154_f;

    public ChestContainer(ContainerType<?> type, int id, PlayerInventory player, IInventory inventory, int rows) {
        super(type, id);
        this.field_75155_e = inventory;
        this.field_75154_f = rows;
        inventory.func_174889_b(player.field_70458_d);
        // The game throws IllegalArgumentException when the inventory has fewer than rows times 9
        // slots; this stub adds the slots unchecked.
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(inventory, c + r * 9, 8 + c * 18, 18 + r * 18));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(player, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + (rows - 4) * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(player, c, 8 + c * 18, 161 + (rows - 4) * 18));
    }

    public static ChestContainer func_216992_a(int id, PlayerInventory player) {
        return new ChestContainer(ContainerType.field_221509_c, id, player, new Inventory(27), 3);
    }

    public static ChestContainer func_216992_a(int id, PlayerInventory player, IInventory inventory) {
        return new ChestContainer(ContainerType.field_221509_c, id, player, inventory, 3);
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        return field_75155_e.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        int own = field_75154_f * 9;
        if (index < own ? !func_75135_a(stack, own, field_75151_b.size(), true) : !func_75135_a(stack, 0, own, false))
            return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return original;
    }

    @Override
    public void func_75134_a(PlayerEntity player) {
        super.func_75134_a(player);
        field_75155_e.func_174886_c(player);
    }

    public IInventory func_85151_d() {
        return field_75155_e;
    }
}
