// Stand-in for the game's net.minecraft.potion.PotionUtils (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

/** Potion and custom effects on a stack's tag ("Potion", "CustomPotionEffects", "CustomPotionColor"). */
public class PotionUtils {
    public static List<EffectInstance> func_185189_a(ItemStack stack) {
        return func_185185_a(stack.func_77978_p());
    }

    public static List<EffectInstance> func_185185_a(CompoundNBT tag) {
        List<EffectInstance> list = new ArrayList<>(func_185187_c(tag).func_185170_a());
        func_185193_a(tag, list);
        return list;
    }

    public static void func_185193_a(CompoundNBT tag, List<EffectInstance> list) {
        if (tag != null && tag.func_150297_b("CustomPotionEffects", 9)) {
            ListNBT effects = tag.func_150295_c("CustomPotionEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                EffectInstance effect = EffectInstance.func_82722_b(effects.func_150305_b(i));
                if (effect != null) list.add(effect);
            }
        }
    }

    public static int func_185181_a(Collection<EffectInstance> effects) {
        if (effects.isEmpty()) return 3694022;
        float r = 0, g = 0, b = 0;
        int weight = 0;
        for (EffectInstance effect : effects) {
            if (!effect.func_188418_e()) continue;
            int color = effect.func_188419_a().func_76401_j();
            int w = effect.func_76458_c() + 1;
            r += (float) (w * (color >> 16 & 255)) / 255.0F;
            g += (float) (w * (color >> 8 & 255)) / 255.0F;
            b += (float) (w * (color & 255)) / 255.0F;
            weight += w;
        }
        if (weight == 0) return 0;
        return (int) (r / weight * 255.0F) << 16 | (int) (g / weight * 255.0F) << 8 | (int) (b / weight * 255.0F);
    }

    public static Potion func_185191_c(ItemStack stack) {
        return func_185187_c(stack.func_77978_p());
    }

    public static Potion func_185187_c(CompoundNBT tag) {
        return tag == null ? Potions.field_185229_a : Potion.func_185168_a(tag.func_74779_i("Potion"));
    }

    public static ItemStack func_185184_a(ItemStack stack, Collection<EffectInstance> effects) {
        if (effects.isEmpty()) return stack;
        CompoundNBT tag = stack.func_196082_o();
        ListNBT list = tag.func_150295_c("CustomPotionEffects", 10);
        for (EffectInstance effect : effects) list.add(effect.func_82719_a(new CompoundNBT()));
        tag.func_218657_a("CustomPotionEffects", list);
        return stack;
    }
}
