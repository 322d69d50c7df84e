// Stand-in for the game's net.minecraft.enchantment.ProtectionEnchantment (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.enchantment;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.DamageSource;

public class ProtectionEnchantment extends Enchantment {
    public final Type field_77356_a;

    public ProtectionEnchantment(Enchantment.Rarity rarity, Type type, EquipmentSlotType... slots) {
        super(rarity, type == Type.FALL ? EnchantmentType.ARMOR_FEET : EnchantmentType.ARMOR, slots);
        this.field_77356_a = type;
    }

    @Override
    public int func_77321_a(int level) {
        return field_77356_a.func_77354_b() + (level - 1) * field_77356_a.func_77355_c();
    }

    @Override
    public int func_223551_b(int level) {
        return func_77321_a(level) + field_77356_a.func_77355_c();
    }

    @Override
    public int func_77325_b() {
        return 4;
    }

    @Override
    public int func_77318_a(int level, DamageSource source) {
        if (source.func_76357_e()) return 0;
        if (field_77356_a == Type.ALL) return level;
        if (field_77356_a == Type.FIRE && source.func_76347_k()) return level * 2;
        if (field_77356_a == Type.FALL && source == DamageSource.field_76379_h) return level * 3;
        if (field_77356_a == Type.EXPLOSION && source.func_94541_c()) return level * 2;
        return field_77356_a == Type.PROJECTILE && source.func_76352_a() ? level * 2 : 0;
    }

    @Override
    public boolean func_77326_a(Enchantment other) {
        if (other instanceof ProtectionEnchantment) {
            ProtectionEnchantment protection = (ProtectionEnchantment) other;
            if (field_77356_a == protection.field_77356_a) return false;
            return field_77356_a == Type.FALL || protection.field_77356_a == Type.FALL;
        }
        return super.func_77326_a(other);
    }

    public enum Type {
        ALL(1, 11),
        FIRE(10, 8),
        FALL(5, 6),
        EXPLOSION(5, 8),
        PROJECTILE(3, 6);

        private final int minEnchantability;
        private final int levelCost;

        Type(int minEnchantability, int levelCost) {
            this.minEnchantability = minEnchantability;
            this.levelCost = levelCost;
        }

        public int func_77354_b() {
            return minEnchantability;
        }

        public int func_77355_c() {
            return levelCost;
        }
    }
}
