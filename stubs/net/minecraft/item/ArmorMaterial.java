// Stand-in for the game's net.minecraft.item.ArmorMaterial (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.function.Supplier;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.SoundEvent;

public enum ArmorMaterial implements IArmorMaterial {
    /**
     * Leather, chain, iron and netherite repair with an empty ingredient here. The game uses
     * leather, iron ingots, iron ingots and netherite ingots for them, and it also has a turtle
     * entry.
     */
    LEATHER("leather", 5, new int[]{1, 2, 3, 1}, 15, 0.0F, 0.0F, () -> Ingredient.field_193370_a),
    CHAIN("chainmail", 15, new int[]{1, 4, 5, 2}, 12, 0.0F, 0.0F, () -> Ingredient.field_193370_a),
    IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, 0.0F, 0.0F, () -> Ingredient.field_193370_a),
    GOLD("gold", 7, new int[]{1, 3, 5, 2}, 25, 0.0F, 0.0F, () -> Ingredient.func_199804_a(Items.field_151043_k)),
    DIAMOND("diamond", 33, new int[]{3, 6, 8, 3}, 10, 2.0F, 0.0F, () -> Ingredient.func_199804_a(Items.field_151045_i)),
    NETHERITE("netherite", 37, new int[]{3, 6, 8, 3}, 15, 3.0F, 0.1F, () -> Ingredient.field_193370_a);

    private static final int[] MAX_DAMAGE = new int[]{13, 15, 16, 11};
    private final String name;
    private final int factor;
    private final int[] reduction;
    private final int enchantability;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repair;

    ArmorMaterial(String name, int factor, int[] reduction, int enchantability, float toughness, float knockbackResistance, Supplier<Ingredient> repair) {
        this.name = name;
        this.factor = factor;
        this.reduction = reduction;
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repair = repair;
    }

    @Override
    public int func_200896_a(EquipmentSlotType slot) {
        return MAX_DAMAGE[slot.func_188454_b()] * factor;
    }

    @Override
    public int func_200902_b(EquipmentSlotType slot) {
        return reduction[slot.func_188454_b()];
    }

    @Override
    public int func_200900_a() {
        return enchantability;
    }

    @Override
    public SoundEvent func_200899_b() {
        // This gives null here, unlike the game, which returns each material's equip sound.
        return null;
    }

    @Override
    public Ingredient func_200898_c() {
        return repair.get();
    }

    @Override
    public String func_200897_d() {
        return name;
    }

    @Override
    public float func_200901_e() {
        return toughness;
    }

    @Override
    public float func_230304_f_() {
        return knockbackResistance;
    }
}
