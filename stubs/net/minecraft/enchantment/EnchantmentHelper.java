// Stand-in for the game's net.minecraft.enchantment.EnchantmentHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.EnchantedBookItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/** Enchantments on a stack's "Enchantments" list (books: "StoredEnchantments"), level queries and random enchanting. */
public class EnchantmentHelper {
    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        ResourceLocation id = Registry.field_212628_q.func_177774_c(enchantment);
        ListNBT list = stack.func_77986_q();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            ResourceLocation other = ResourceLocation.func_208304_a(entry.func_74779_i("id"));
            if (other != null && other.equals(id)) return Math.max(0, Math.min(255, entry.func_74762_e("lvl")));
        }
        return 0;
    }

    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        ListNBT list = stack.func_77973_b() == Items.field_151134_bR ? EnchantedBookItem.func_92110_g(stack) : stack.func_77986_q();
        return func_226652_a_(list);
    }

    public static Map<Enchantment, Integer> func_226652_a_(ListNBT list) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            ResourceLocation id = ResourceLocation.func_208304_a(entry.func_74779_i("id"));
            Enchantment enchantment = id == null ? null : Registry.field_212628_q.func_82594_a(id);
            if (enchantment != null) map.put(enchantment, entry.func_74762_e("lvl"));
        }
        return map;
    }

    public static int func_77508_a(Iterable<ItemStack> stacks, DamageSource source) {
        int total = 0;
        for (ItemStack stack : stacks)
            for (Map.Entry<Enchantment, Integer> e : func_82781_a(stack).entrySet())
                total += e.getKey().func_77318_a(e.getValue(), source);
        return total;
    }

    public static int func_185284_a(Enchantment enchantment, LivingEntity entity) {
        int best = 0;
        for (ItemStack stack : enchantment.func_185260_a(entity).values()) best = Math.max(best, func_77506_a(enchantment, stack));
        return best;
    }

    public static int func_185283_h(LivingEntity entity) {
        return func_185284_a(Enchantments.field_185304_p, entity);
    }

    public static boolean func_190938_b(ItemStack stack) {
        return func_77506_a(Enchantments.field_190941_k, stack) > 0;
    }

    /**
     * The game swaps a plain book for a new enchanted-book stack and enchants that; this stub
     * always enchants and returns the passed stack.
     */
    public static ItemStack func_77504_a(Random random, ItemStack stack, int level, boolean allowTreasure) {
        for (EnchantmentData data : func_77513_b(random, stack, level, allowTreasure)) {
            if (stack.func_77973_b() == Items.field_151134_bR) EnchantedBookItem.func_92115_a(stack, data);
            else stack.func_77966_a(data.field_76302_b, data.field_76303_c);
        }
        return stack;
    }

    public static List<EnchantmentData> func_77513_b(Random random, ItemStack stack, int level, boolean allowTreasure) {
        List<EnchantmentData> result = new ArrayList<>();
        int enchantability = stack.func_77973_b().func_77619_b();
        if (enchantability <= 0) return result;
        level = level + 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1);
        float spread = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round((float) level + (float) level * spread));
        List<EnchantmentData> candidates = func_185291_a(level, stack, allowTreasure);
        if (!candidates.isEmpty()) {
            result.add(pick(random, candidates));
            while (random.nextInt(50) <= level) {
                Enchantment last = result.get(result.size() - 1).field_76302_b;
                candidates.removeIf(d -> !last.func_191560_c(d.field_76302_b));
                if (candidates.isEmpty()) break;
                result.add(pick(random, candidates));
                level /= 2;
            }
        }
        return result;
    }

    private static EnchantmentData pick(Random random, List<EnchantmentData> list) {
        int total = 0;
        for (EnchantmentData d : list) total += d.field_76302_b.func_77324_c().func_185270_a();
        int roll = random.nextInt(Math.max(1, total));
        for (EnchantmentData d : list) {
            roll -= d.field_76302_b.func_77324_c().func_185270_a();
            if (roll < 0) return d;
        }
        return list.get(list.size() - 1);
    }

    public static List<EnchantmentData> func_185291_a(int level, ItemStack stack, boolean allowTreasure) {
        List<EnchantmentData> list = new ArrayList<>();
        // The game's book exemption tests for the plain book item rather than field_151134_bR.
        boolean book = stack.func_77973_b() == Items.field_151134_bR;
        for (Enchantment enchantment : Registry.field_212628_q) {
            if (enchantment.func_185261_e() && !allowTreasure || !enchantment.func_230310_i_()) continue;
            if (!enchantment.canApplyAtEnchantingTable(stack) && !(book && enchantment.isAllowedOnBooks())) continue;
            for (int i = enchantment.func_77325_b(); i > enchantment.func_77319_d() - 1; --i) {
                if (level >= enchantment.func_77321_a(i) && level <= enchantment.func_223551_b(i)) {
                    list.add(new EnchantmentData(enchantment, i));
                    break;
                }
            }
        }
        return list;
    }
}
