// Stand-in for the game's net.minecraft.item.DyeableArmorItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public class DyeableArmorItem extends ArmorItem implements IDyeableArmorItem {
    public DyeableArmorItem(IArmorMaterial material, EquipmentSlotType slot, Item.Properties properties) {
        super(material, slot, properties);
    }
}
