// Stand-in for the game's net.minecraft.enchantment.Enchantments (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.enchantment;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.registry.Registry;

/**
 * Only these four enchantments are registered, so registry walks such as enchanting-table
 * selection see just them; the game registers every vanilla enchantment.
 */
public class Enchantments {
    private static final EquipmentSlotType[] ARMOR_SLOTS = new EquipmentSlotType[]{EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
    public static final Enchantment field_180309_e = register("feather_falling", new ProtectionEnchantment(Enchantment.Rarity.UNCOMMON, ProtectionEnchantment.Type.FALL, ARMOR_SLOTS));
    public static final Enchantment field_190941_k = register("binding_curse", new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentType.WEARABLE, ARMOR_SLOTS) {
        @Override
        public int func_77321_a(int level) {
            return 25;
        }

        @Override
        public int func_223551_b(int level) {
            return 50;
        }

        @Override
        public boolean func_185261_e() {
            return true;
        }

        @Override
        public boolean func_190936_d() {
            return true;
        }
    });
    public static final Enchantment field_185304_p = register("looting", new Enchantment(Enchantment.Rarity.RARE, EnchantmentType.WEAPON, new EquipmentSlotType[]{EquipmentSlotType.MAINHAND}) {
        @Override
        public int func_77321_a(int level) {
            return 15 + (level - 1) * 9;
        }

        @Override
        public int func_223551_b(int level) {
            return super.func_77321_a(level) + 50;
        }

        @Override
        public int func_77325_b() {
            return 3;
        }

        @Override
        protected boolean func_77326_a(Enchantment other) {
            return super.func_77326_a(other) && other != Enchantments.field_185306_r;
        }
    });
    public static final Enchantment field_185306_r = register("silk_touch", new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentType.DIGGER, new EquipmentSlotType[]{EquipmentSlotType.MAINHAND}) {
        @Override
        public int func_77321_a(int level) {
            return 15;
        }

        @Override
        public int func_223551_b(int level) {
            return super.func_77321_a(level) + 50;
        }

        @Override
        protected boolean func_77326_a(Enchantment other) {
            return super.func_77326_a(other) && other != Enchantments.field_185308_t;
        }
    });
    public static final Enchantment field_185308_t = register("fortune", new Enchantment(Enchantment.Rarity.RARE, EnchantmentType.DIGGER, new EquipmentSlotType[]{EquipmentSlotType.MAINHAND}) {
        @Override
        public int func_77321_a(int level) {
            return 15 + (level - 1) * 9;
        }

        @Override
        public int func_223551_b(int level) {
            return super.func_77321_a(level) + 50;
        }

        @Override
        public int func_77325_b() {
            return 3;
        }

        @Override
        protected boolean func_77326_a(Enchantment other) {
            return super.func_77326_a(other) && other != Enchantments.field_185306_r;
        }
    });

    private static Enchantment register(String name, Enchantment enchantment) {
        return Registry.func_218325_a(Registry.field_212628_q, "minecraft:" + name, enchantment);
    }
}
