/*
 * Armor material constants. Each takes its durability, defense, enchantability and equip sound
 * from per-constant values, and its repair ingredient from a forge ingot tag named after the
 * material, such as forge:ingots/silver. Durability is a per-slot base times the constant's
 * multiplier.
 */
package com.fenlelin.item;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;

public enum ModArmorMaterial implements IArmorMaterial {
	SILVER("silver", 11, new int[] {2, 4, 5, 2}, 25, SoundEvents.field_187722_q),
	COLD_IRON("cold_iron", 16, new int[] {2, 5, 6, 2}, 9, SoundEvents.field_187725_r);

	private final String name; private final int durabilityMultiplier; private final int[] defense;
	private final int enchantability; private final SoundEvent equipSound; private final ITag.INamedTag<Item> repairTag;

	ModArmorMaterial(String name, int durabilityMultiplier, int[] defense, int enchantability, SoundEvent equipSound) {
		this.name = name; this.durabilityMultiplier = durabilityMultiplier; this.defense = defense;
		this.enchantability = enchantability; this.equipSound = equipSound;
		// The tag is built once per constant with createOptional, so it can be referenced even
		// when no ingot is registered under it.
		this.repairTag = ItemTags.createOptional(new ResourceLocation("forge", "ingots/" + name));
	}
	@Override public int func_200896_a(EquipmentSlotType slot) {
		switch (slot) {
			// For example, a SILVER chest gives 16 × 11 = 176, and a COLD_IRON head piece gives 11
			// × 16 = 176.
			case FEET: return 13 * durabilityMultiplier; case LEGS: return 15 * durabilityMultiplier;
			case CHEST: return 16 * durabilityMultiplier; case HEAD: return 11 * durabilityMultiplier;
			default: throw new IllegalArgumentException("Not an armor slot: " + slot);
		}
	}
	/**
	 * The array is indexed by the slot's func_188454_b value, so its four entries must stay in
	 * that order.
	 */
	@Override public int func_200902_b(EquipmentSlotType slot) { return defense[slot.func_188454_b()]; }
	@Override public int func_200900_a() { return enchantability; }
	@Override public SoundEvent func_200899_b() { return equipSound; }
	@Override public Ingredient func_200898_c() { return Ingredient.func_199805_a(repairTag); }
	/**
	 * Namespaced with the mod id, e.g. "fenlelin:cold_iron".
	 */
	@Override public String func_200897_d() { return "fenlelin:" + name; }
	/**
	 * Both remaining float properties are 0 for every constant.
	 */
	@Override public float func_200901_e() { return 0; }
	@Override public float func_230304_f_() { return 0; }
}
