/*
 * Single armor material for the witch clothing: per-slot durability and protection, enchantability
 * 20, stitching as repair item, and zero toughness and knockback resistance.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;

public enum WitchArmorMaterial implements IArmorMaterial {
    INSTANCE;
    public int func_200896_a(EquipmentSlotType slot) {
        // Indexed by slot index, feet first: boots 13*8=104, leggings 120, chestplate 128, helmet
        // 88.
        return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 8;
    }

    public int func_200902_b(EquipmentSlotType slot) {
        // Protection by the same index: chestplate 3, leggings 2, boots and helmet 1.
        return new int[]{1, 2, 3, 1}[slot.func_188454_b()];
    }

    public int func_200900_a() {
        return 20;
    }

    public SoundEvent func_200899_b() {
        return SoundEvents.field_187728_s;
    }

    public Ingredient func_200898_c() {
        return Ingredient.func_199804_a(ModItems.WITCHES_STITCHING.get());
    }

    public String func_200897_d() {
        return "fenlelin:witches";
    }

    public float func_200901_e() {
        return 0;
    }

    public float func_230304_f_() {
        return 0;
    }
}
