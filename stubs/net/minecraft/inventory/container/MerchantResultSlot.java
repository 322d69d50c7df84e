// Stand-in for the game's net.minecraft.inventory.container.MerchantResultSlot (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.merchant.IMerchant;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.MerchantInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;

public class MerchantResultSlot extends Slot {
    private final MerchantInventory field_75233_a;
    private final IMerchant field_75234_h;

    public MerchantResultSlot(PlayerEntity player, IMerchant merchant, MerchantInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.field_75234_h = merchant;
        this.field_75233_a = inventory;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) {
        // Unlike the game, no crafting callback runs and no traded-with-villager stat is added
        // before the offer is handled.
        MerchantOffer offer = field_75233_a.func_214025_g();
        if (offer != null) {
            ItemStack a = field_75233_a.func_70301_a(0), b = field_75233_a.func_70301_a(1);
            if (offer.func_222215_b(a, b) || offer.func_222215_b(b, a)) {
                field_75234_h.func_213704_a(offer);
                field_75233_a.func_70299_a(0, a);
                field_75233_a.func_70299_a(1, b);
            }
            field_75234_h.func_213702_q(field_75234_h.func_213708_dV() + offer.func_222210_n());
        }
        return stack;
    }
}
