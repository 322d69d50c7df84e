/*
 * Registers the accessory items and asks the Curios mod for the slot types they use. The static
 * fields register through ModItems.ITEMS when the class loads, and calling the empty init() forces
 * that load. slots() runs on the inter-mod enqueue event and sends one register_type message per
 * preset.
 */
package com.fenlelin.registry;

import com.fenlelin.item.BastardsGrimoireItem;
import com.fenlelin.item.DryadGirdleItem;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.LegacyAccessoryItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.SlotTypePreset;

public final class ModAccessories {
    public static final RegistryObject<Item> GRIMOIRE = ModItems.ITEMS.register("grimoire_magia", GrimoireMagiaItem::new);
    public static final RegistryObject<Item> BASTARDS_GRIMOIRE = ModItems.ITEMS.register("bastards_grimoire", BastardsGrimoireItem::new);
    /**
     * Holds one item per LegacyAccessoryItem.Kind, each under that kind's id; the EnumMap keeps
     * the entries in enum order.
     */
    public static final Map<LegacyAccessoryItem.Kind, RegistryObject<Item>> ITEMS = new EnumMap<>(LegacyAccessoryItem.Kind.class);

    static {
        // The GIRDLE kind gets the DryadGirdleItem subclass and every other kind gets a plain
        // LegacyAccessoryItem built from its kind.
        for (LegacyAccessoryItem.Kind kind : LegacyAccessoryItem.Kind.values())
            ITEMS.put(kind, ModItems.ITEMS.register(kind.id, () -> (kind == LegacyAccessoryItem.Kind.GIRDLE) ? new DryadGirdleItem() : new LegacyAccessoryItem(kind)));
    }

    public static void init() { // class load trigger
    }

    public static void slots(InterModEnqueueEvent event) {
        // Each of these seven presets is registered with size 1.
        for (SlotTypePreset slot : new SlotTypePreset[]{
                SlotTypePreset.HEAD, SlotTypePreset.NECKLACE, SlotTypePreset.HANDS,
                SlotTypePreset.RING, SlotTypePreset.BELT, SlotTypePreset.CHARM, SlotTypePreset.CURIO})
            InterModComms.sendTo("curios", "register_type", () -> slot.getMessageBuilder().size(1).build());
    }

    private ModAccessories() {
    }
}
