// Stand-in for the game's net.minecraft.inventory.container.MerchantContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.merchant.IMerchant;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.MerchantInventory;
import net.minecraft.item.ItemStack;

/** Slots 0-1 payment, 2 result, 3-29 main inventory, 30-38 hotbar. */
public class MerchantContainer extends Container {
    private final IMerchant field_75176_f;
    private final MerchantInventory field_75177_g;

    public MerchantContainer(int id, PlayerInventory player, IMerchant merchant) {
        // The game passes its merchant container type here, while this stub passes null.
        super(null, id);
        this.field_75176_f = merchant;
        this.field_75177_g = new MerchantInventory(merchant);
        func_75146_a(new Slot(field_75177_g, 0, 136, 37));
        func_75146_a(new Slot(field_75177_g, 1, 162, 37));
        func_75146_a(new MerchantResultSlot(player.field_70458_d, merchant, field_75177_g, 2, 220, 37));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(player, c + r * 9 + 9, 108 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(player, c, 108 + c * 18, 142));
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        field_75177_g.func_70470_g();
        super.func_75130_a(inventory);
    }

    // A trade picked on the trading screen: the result follows that offer from now on.
    public void func_75175_c(int index) {
        field_75177_g.func_70471_c(index);
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        return field_75176_f.func_70931_l_() == player;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        if (index == 2) {
            // Unlike the game, taking the result this way plays no merchant sound and skips the
            // slot's change callback.
            if (!func_75135_a(stack, 3, 39, true)) return ItemStack.field_190927_a;
        } else if (index != 0 && index != 1) {
            if (index < 30 ? !func_75135_a(stack, 30, 39, false) : !func_75135_a(stack, 3, 30, false)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, 3, 39, false)) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }

    @Override
    public void func_75134_a(PlayerEntity player) {
        super.func_75134_a(player);
        field_75176_f.func_70932_a_(null);
        if (!field_75176_f.func_190670_t_().field_72995_K) {
            for (int i = 0; i < 2; i++) {
                ItemStack stack = field_75177_g.func_70304_b(i);
                if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
            }
        }
    }
}
