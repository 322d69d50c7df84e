/*
 * Registers four wearable pieces for each of four clothing families and checks whether an entity
 * wears a full set of one family. Each family yields a hat, a head covering, robes and pants.
 * hasSet tests the head, chest and legs stacks through matches.
 */
package com.fenlelin.registry;

import com.fenlelin.item.WitchClothingItem;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.RegistryObject;

public final class ModClothing {

	public static final Map<String, RegistryObject<WitchClothingItem>> ITEMS = new LinkedHashMap<>();

	static {
		family("witches", "witches");
		family("alchemist", "alchemists_attire");
		family("besmirched", "besmirched_cloak");
		family("green_witch", "green_witch_robes");
	}

	private static void family(String family, String texture) {
		// Only the witches family gets a cowl; the others get a hood, e.g. "alchemist_hood". Hats
		// and hoods both map to HEAD, so either one fills the head slot for hasSet.
		for (String part : Arrays.asList("hat", family.equals("witches") ? "cowl" : "hood", "robes", "pants")) {
			EquipmentSlotType slot = part.equals("robes") ? EquipmentSlotType.CHEST : part.equals("pants") ? EquipmentSlotType.LEGS : EquipmentSlotType.HEAD;
			ITEMS.put(family + "_" + part, ModItems.ITEMS.register(family + "_" + part, () -> new WitchClothingItem(family, texture, slot, part.equals("hat"))));
		}
	}

	public static boolean hasSet(LivingEntity entity, String family) {
		return matches(entity.func_184582_a(EquipmentSlotType.HEAD), family, EquipmentSlotType.HEAD) && matches(entity.func_184582_a(EquipmentSlotType.CHEST), family, EquipmentSlotType.CHEST) && matches(entity.func_184582_a(EquipmentSlotType.LEGS), family, EquipmentSlotType.LEGS);
	}

	public static boolean matches(ItemStack stack, String family, EquipmentSlotType slot) {
		// This is false for any stack whose item is not a WitchClothingItem. Otherwise the item's
		// family and its own slot must both equal the arguments.
		return stack.func_77973_b() instanceof WitchClothingItem && ((WitchClothingItem) stack.func_77973_b()).family.equals(family) && ((WitchClothingItem) stack.func_77973_b()).func_185083_B_() == slot;
	}

	public static void init() {
	}

	private ModClothing() {
	}
}
