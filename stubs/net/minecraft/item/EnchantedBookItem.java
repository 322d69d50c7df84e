// Stand-in for the game's net.minecraft.item.EnchantedBookItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/** Enchantments live under "StoredEnchantments" (id + lvl). */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    public static ListNBT func_92110_g(ItemStack stack) {
        CompoundNBT tag = stack.func_77978_p();
        return tag != null ? tag.func_150295_c("StoredEnchantments", 10) : new ListNBT();
    }

    public static void func_92115_a(ItemStack stack, EnchantmentData data) {
        ListNBT list = func_92110_g(stack);
        ResourceLocation id = Registry.field_212628_q.func_177774_c(data.field_76302_b);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            ResourceLocation other = ResourceLocation.func_208304_a(entry.func_74779_i("id"));
            if (other != null && other.equals(id)) {
                if (entry.func_74762_e("lvl") < data.field_76303_c) entry.func_74777_a("lvl", (short) data.field_76303_c);
                found = true;
                break;
            }
        }
        if (!found) {
            CompoundNBT entry = new CompoundNBT();
            entry.func_74778_a("id", String.valueOf(id));
            entry.func_74777_a("lvl", (short) data.field_76303_c);
            list.add(entry);
        }
        stack.func_196082_o().func_218657_a("StoredEnchantments", list);
    }
}
