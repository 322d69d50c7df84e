/*
 * An armor enchantment for the four armor slots that gives protection points only against damage
 * where func_82725_o is true and func_76357_e is false; its only protection-type companion is
 * Enchantments.field_180309_e.
 */
package com.fenlelin.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.enchantment.ProtectionEnchantment;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.DamageSource;

public final class MagicProtectionEnchantment extends Enchantment {
	public MagicProtectionEnchantment() {
		super(Rarity.VERY_RARE, EnchantmentType.ARMOR, new EquipmentSlotType[] {EquipmentSlotType.HEAD,
				EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET});
	}

	@Override public int func_77325_b() {
		return 4;
	}

	@Override public int func_77318_a(int level, DamageSource source) {
		return (source.func_76357_e() || !source.func_82725_o()) ? 0 : Math.max(0, level);
	}

	@Override public boolean func_77326_a(Enchantment other) {
		return other instanceof ProtectionEnchantment ? other == Enchantments.field_180309_e
				: super.func_77326_a(other);
	}

	/**
	 * Unchanged for non-finite, zero or negative damage, non-magic or bypassing hits; otherwise
	 * total is clamped to 0..20 and cuts damage by total/75, so total 20 on 10 damage gives about
	 * 7.33.
	 */
	public static float reduce(float damage, int total, boolean magic, boolean bypass) {
		return (!Float.isFinite(damage) || damage <= 0F || !magic || bypass) ? damage
				: (damage * (1F - Math.max(0, Math.min(20, total)) / 75F));
	}
}
