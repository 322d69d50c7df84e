/*
 * Tool tier constants holding a fixed level, uses, speed, damage and enchantability, with the
 * repair ingredient taken from a forge ingot tag named by the material string.
 */
package com.fenlelin.item;

import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;

public enum ModItemTier implements IItemTier {
	SILVER(1, 131, 12F, 1.5F, 22, "silver"),
	/**
	 * 62 * 4 + 12 evaluates to 260 uses.
	 */
	COLD_IRON(2, 62 * 4 + 12, 6F, 2F, 14, "cold_iron");

	private final int level, uses, enchantability; private final float speed, damage;
	private final ITag.INamedTag<Item> repairTag;

	private ModItemTier(int harvestLevel, int uses, float speed, float damage, int enchantability, String material) {
		level = harvestLevel; this.uses = uses; this.speed = speed; this.damage = damage;
		// The repair tag comes from the last argument, so SILVER repairs with forge:ingots/silver.
		this.enchantability = enchantability; this.repairTag = ItemTags.createOptional(new ResourceLocation("forge", "ingots/" + material));
	}
	@Override public int func_200926_a() { return uses; }
	@Override public float func_200928_b() { return speed; }
	@Override public float func_200929_c() { return damage; }
	@Override public int func_200925_d() { return level; }
	@Override public int func_200927_e() { return enchantability; }
	@Override public Ingredient func_200924_f() { return Ingredient.func_199805_a(repairTag); }
}
