// Stand-in for the game's net.minecraft.item.ItemTier (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.function.Supplier;

import net.minecraft.item.crafting.Ingredient;

public enum ItemTier implements IItemTier {
    /**
     * WOOD, STONE, IRON and NETHERITE repair with Ingredient.field_193370_a in this stub, unlike
     * the game, where they repair with planks, stone, iron ingots and netherite ingots.
     */
    WOOD(0, 59, 2.0F, 0.0F, 15, () -> Ingredient.field_193370_a),
    STONE(1, 131, 4.0F, 1.0F, 5, () -> Ingredient.field_193370_a),
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Ingredient.field_193370_a),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, () -> Ingredient.func_199804_a(Items.field_151045_i)),
    GOLD(0, 32, 12.0F, 0.0F, 22, () -> Ingredient.func_199804_a(Items.field_151043_k)),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> Ingredient.field_193370_a);

    private final int harvestLevel;
    private final int maxUses;
    private final float efficiency;
    private final float attackDamage;
    private final int enchantability;
    private final Supplier<Ingredient> repair;

    ItemTier(int harvestLevel, int maxUses, float efficiency, float attackDamage, int enchantability, Supplier<Ingredient> repair) {
        this.harvestLevel = harvestLevel;
        this.maxUses = maxUses;
        this.efficiency = efficiency;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
        this.repair = repair;
    }

    @Override
    public int func_200926_a() {
        return maxUses;
    }

    @Override
    public float func_200928_b() {
        return efficiency;
    }

    @Override
    public float func_200929_c() {
        return attackDamage;
    }

    @Override
    public int func_200925_d() {
        return harvestLevel;
    }

    @Override
    public int func_200927_e() {
        return enchantability;
    }

    @Override
    public Ingredient func_200924_f() {
        return repair.get();
    }
}
