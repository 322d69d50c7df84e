// Stand-in for the game's net.minecraft.inventory.MerchantInventory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

import net.minecraft.entity.merchant.IMerchant;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.util.NonNullList;

/** Two payment slots and the result slot of a trade; the result follows the offer the payment matches. */
public class MerchantInventory implements IInventory {
    private final IMerchant field_70476_a;
    private final NonNullList<ItemStack> field_70474_b = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
    private MerchantOffer field_70475_c;
    private int field_70473_e;
    /**
     * Trade experience is tracked as in the game, but this stub has no getter for it, unlike the
     * game's class.
     */
    private int field_214026_f;

    public MerchantInventory(IMerchant merchant) {
        this.field_70476_a = merchant;
    }

    @Override
    public int func_70302_i_() {
        return field_70474_b.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : field_70474_b) if (!stack.func_190926_b()) return false;
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return field_70474_b.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = field_70474_b.get(index);
        if (index == 2 && !stack.func_190926_b()) return ItemStackHelper.func_188382_a(field_70474_b, index, stack.func_190916_E());
        ItemStack taken = ItemStackHelper.func_188382_a(field_70474_b, index, count);
        if (!taken.func_190926_b() && (index == 0 || index == 1)) func_70470_g();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(field_70474_b, index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        field_70474_b.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        if (index == 0 || index == 1) func_70470_g();
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return field_70476_a.func_70931_l_() == player;
    }

    @Override
    public void func_70296_d() {
        func_70470_g();
    }

    public void func_70470_g() {
        field_70475_c = null;
        ItemStack a = field_70474_b.get(0), b = field_70474_b.get(1);
        if (a.func_190926_b()) {
            a = b;
            b = ItemStack.field_190927_a;
        }
        if (a.func_190926_b()) {
            func_70299_a(2, ItemStack.field_190927_a);
            field_214026_f = 0;
        } else {
            MerchantOffers offers = field_70476_a.func_213706_dY();
            if (!offers.isEmpty()) {
                MerchantOffer offer = offers.func_222197_a(a, b, field_70473_e);
                if (offer == null || offer.func_222217_o()) {
                    field_70475_c = offer;
                    offer = offers.func_222197_a(b, a, field_70473_e);
                }
                if (offer != null && !offer.func_222217_o()) {
                    field_70475_c = offer;
                    func_70299_a(2, offer.func_222206_f());
                    field_214026_f = offer.func_222210_n();
                } else {
                    func_70299_a(2, ItemStack.field_190927_a);
                    field_214026_f = 0;
                }
            }
            field_70476_a.func_110297_a_(func_70301_a(2));
        }
    }

    // The offer the player picked on the trading screen.
    public void func_70471_c(int index) {
        field_70473_e = index;
        func_70470_g();
    }

    public MerchantOffer func_214025_g() {
        return field_70475_c;
    }

    @Override
    public void func_174888_l() {
        field_70474_b.clear();
    }
}
