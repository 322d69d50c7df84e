/*
 * Bottled food or tea, picked by the constructor flag: tea gives 6 hunger at 0.55 saturation with
 * the drink animation, the other 5 at 0.8 with the eat animation, and both hand back an empty
 * glass bottle after use.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.UseAction;
import net.minecraft.world.World;

public final class BottledFoodItem extends Item {
	private final boolean tea;
	
	public BottledFoodItem(boolean tea) {
		super(new Item.Properties().func_200916_a(ModItems.TAB).func_221540_a(new Food.Builder().func_221456_a(tea ? 6 : 5).func_221454_a(tea ? 0.55F : 0.8F).func_221453_d()).func_200919_a(Items.field_151069_bo));
		this.tea = tea;
	}

	@Override
	public UseAction func_77661_b(ItemStack stack) {
		return tea ? UseAction.DRINK : UseAction.EAT;
	}

	@Override
	public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity livingEntity) {
		ItemStack food = super.func_77654_b(stack, world, livingEntity);
		// Tea gets a server-side one-in-five roll from the world random source, made after the
		// base eating step has already run.
		if (!world.field_72995_K && tea && world.field_73012_v.nextFloat() < 0.2F) livingEntity.func_195061_cb();
		// Creative players get the base result untouched, so no bottle is added.
		if (livingEntity instanceof PlayerEntity && ((PlayerEntity) livingEntity).field_71075_bZ.field_75098_d) return food;
		// If eating used the last item the bottle takes its place; otherwise it goes to the
		// inventory or is dropped when there is no room.
		if (food.func_190926_b()) return new ItemStack(Items.field_151069_bo);
		if (!world.field_72995_K && livingEntity instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity) livingEntity;
			ItemStack bottle = new ItemStack(Items.field_151069_bo);
			if (!player.field_71071_by.func_70441_a(bottle)) player.func_71019_a(bottle, false);
		}
		return food;
	}
}
