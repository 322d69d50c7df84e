// Stand-in for the game's net.minecraft.enchantment.EnchantmentType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.enchantment;

import java.util.function.Predicate;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.SwordItem;
import net.minecraft.item.ToolItem;

public enum EnchantmentType {
    ARMOR(item -> item instanceof ArmorItem),
    ARMOR_FEET(item -> item instanceof ArmorItem && ((ArmorItem) item).func_185083_B_() == EquipmentSlotType.FEET),
    ARMOR_LEGS(item -> item instanceof ArmorItem && ((ArmorItem) item).func_185083_B_() == EquipmentSlotType.LEGS),
    ARMOR_CHEST(item -> item instanceof ArmorItem && ((ArmorItem) item).func_185083_B_() == EquipmentSlotType.CHEST),
    ARMOR_HEAD(item -> item instanceof ArmorItem && ((ArmorItem) item).func_185083_B_() == EquipmentSlotType.HEAD),
    WEAPON(item -> item instanceof SwordItem),
    DIGGER(item -> item instanceof ToolItem),
    /**
     * Here FISHING_ROD, TRIDENT, BOW and CROSSBOW match nothing, unlike the game; WEARABLE and
     * VANISHABLE also match fewer items.
     */
    FISHING_ROD(item -> false),
    TRIDENT(item -> false),
    BREAKABLE(Item::func_77645_m),
    BOW(item -> false),
    WEARABLE(item -> item instanceof ArmorItem),
    CROSSBOW(item -> false),
    VANISHABLE(Item::func_77645_m);

    private final Predicate<Item> delegate;

    EnchantmentType(Predicate<Item> delegate) {
        this.delegate = delegate;
    }

    public boolean func_77557_a(Item item) {
        return delegate.test(item);
    }
}
