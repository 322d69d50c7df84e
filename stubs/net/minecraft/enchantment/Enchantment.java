// Stand-in for the game's net.minecraft.enchantment.Enchantment (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.enchantment;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Enchantment extends ForgeRegistryEntry<Enchantment> {
    private final EquipmentSlotType[] field_185263_a;
    private final Rarity field_77333_a;
    public final EnchantmentType field_77351_y;

    protected Enchantment(Rarity rarity, EnchantmentType type, EquipmentSlotType[] slots) {
        this.field_77333_a = rarity;
        this.field_77351_y = type;
        this.field_185263_a = slots;
    }

    public Map<EquipmentSlotType, ItemStack> func_185260_a(LivingEntity entity) {
        Map<EquipmentSlotType, ItemStack> map = new EnumMap<>(EquipmentSlotType.class);
        for (EquipmentSlotType slot : field_185263_a) {
            ItemStack stack = entity.func_184582_a(slot);
            if (!stack.func_190926_b()) map.put(slot, stack);
        }
        return map;
    }

    public Rarity func_77324_c() {
        return field_77333_a;
    }

    public int func_77319_d() {
        return 1;
    }

    public int func_77325_b() {
        return 1;
    }

    public int func_77321_a(int level) {
        return 1 + level * 10;
    }

    public int func_223551_b(int level) {
        return func_77321_a(level) + 5;
    }

    public int func_77318_a(int level, DamageSource source) {
        return 0;
    }

    public final boolean func_191560_c(Enchantment other) {
        return func_77326_a(other) && other.func_77326_a(this);
    }

    protected boolean func_77326_a(Enchantment other) {
        return this != other;
    }

    public boolean func_185261_e() {
        return false;
    }

    public boolean func_190936_d() {
        return false;
    }

    public boolean func_230310_i_() {
        return true;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.func_77973_b().canApplyAtEnchantingTable(stack, this);
    }

    public boolean isAllowedOnBooks() {
        return true;
    }

    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int func_185270_a() {
            return weight;
        }
    }
}
