// Stand-in for the game's net.minecraft.item.MerchantOffers (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundNBT nbt) {
        ListNBT list = nbt.func_150295_c("Recipes", 10);
        for (int i = 0; i < list.size(); i++) add(new MerchantOffer(list.func_150305_b(i)));
    }

    public MerchantOffer func_222197_a(ItemStack left, ItemStack right, int index) {
        if (index > 0 && index < size()) {
            MerchantOffer offer = get(index);
            return offer.func_222204_a(left, right) ? offer : null;
        }
        for (MerchantOffer offer : this) if (offer.func_222204_a(left, right)) return offer;
        return null;
    }

    public CompoundNBT func_222199_a() {
        CompoundNBT nbt = new CompoundNBT();
        ListNBT list = new ListNBT();
        for (MerchantOffer offer : this) list.add(offer.func_222208_r());
        nbt.func_218657_a("Recipes", list);
        return nbt;
    }
}
