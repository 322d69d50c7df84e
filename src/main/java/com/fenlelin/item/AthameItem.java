/*
 * Silver-tier sword that treats Endermen specially: a player's hit deals 20 extra damage credited
 * to that player and wears the blade by 50, skipping the normal sword hit handling.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.util.DamageSource;

public final class AthameItem extends SwordItem {
	public AthameItem() {
		super(ModItemTier.SILVER, 3, -2.4F, new Item.Properties().func_200916_a(ModItems.TAB));
	}

	@Override
	public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		if (target instanceof EndermanEntity && attacker instanceof PlayerEntity) {
			// Damage and wear apply only when the target's world is not the client one, yet true
			// is returned on both sides.
			if (!target.field_70170_p.field_72995_K) {
				target.func_70097_a(DamageSource.func_76365_a((PlayerEntity) attacker), 20);
				stack.func_222118_a(50, attacker, entity -> entity.func_213361_c(EquipmentSlotType.MAINHAND));
			}
			return true;
		}
		return super.func_77644_a(stack, target, attacker);
	}
}
