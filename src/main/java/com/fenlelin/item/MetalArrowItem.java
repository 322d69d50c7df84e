/*
 * An arrow item that hands each arrow creation to MetalArrowEntity, passing the coldIron flag
 * fixed at construction, so one class serves two arrow types; the ammo stack is not read.
 */
package com.fenlelin.item;

import com.fenlelin.entity.MetalArrowEntity;
import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.ArrowItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class MetalArrowItem extends ArrowItem {
	private final boolean coldIron;
	public MetalArrowItem(boolean coldIron) {
		super(new Properties().func_200916_a(ModItems.TAB));
		this.coldIron = coldIron;
	}
	@Override public AbstractArrowEntity func_200887_a(World world, ItemStack ammo, LivingEntity shooter) {
		return new MetalArrowEntity(world, shooter, coldIron);
	}
}
