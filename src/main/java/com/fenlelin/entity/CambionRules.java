package com.fenlelin.entity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.item.ShieldItem;
import net.minecraft.item.SwordItem;
import net.minecraft.util.ResourceLocation;

/**
 * Pure lookups turning random rolls into gear and hit effects, plus target and pickup filters,
 * used by CambionEntity.
 */
public final class CambionRules {
	private CambionRules() {}
	
	public static Item chest(final int roll) {
		// chestRoll comes from nextInt(6), so rolls 0, 3 and 5 give armor and the other three give
		// field_190931_a.
		return roll == 3 ? Items.field_151023_V : roll == 0 ? Items.field_151171_ah : roll == 5 ? Items.field_151027_R : Items.field_190931_a;
	}
	
	public static Item weapon(final int meleeRoll, final int tierRoll) {
		// With meleeRoll from nextInt(8): 0–1 gives the first item; otherwise tierRoll 0–1 or 5–7
		// decides; tierRoll 2–4 gives the fourth item only when meleeRoll is above 4, so meleeRoll
		// 3 with tierRoll 3 yields none.
		return meleeRoll < 2 ? Items.field_151010_B
				: tierRoll < 2 ? Items.field_151006_E
						: tierRoll > 4 ? Items.field_151036_c : meleeRoll > 4 ? Items.field_151040_l : Items.field_190931_a;
	}
	
	public static int attackEffect(final int fire, final int poison) {
		// Given two independent 0–99 rolls, fire wins with chance 5%, poison takes 35% of the
		// remaining 95% (33.25%), else 0.
		return fire < 5 ? 1 : poison < 35 ? 2 : 0;
	}
	
	public static boolean canPickUp(final Item item) {
		return item instanceof SwordItem || item instanceof ArmorItem || item instanceof ShieldItem;
	}
	
	public static boolean futurePrey(final ResourceLocation id) {
		// Matches entity types by registry id, so no class reference is needed for those two.
		return new ResourceLocation("fenlelin", "ghost").equals(id) || new ResourceLocation("fenlelin", "werewolf").equals(id);
	}
	
	public static boolean prey(final LivingEntity target) {
		return target instanceof HellhoundEntity || target instanceof FeuerwurmEntity || target instanceof BlackDogEntity || target instanceof ZombieEntity
				|| target instanceof SkeletonEntity || target instanceof SpiderEntity || futurePrey(target.func_200600_R().getRegistryName());
	}
}
