/*
 * Works in one of two modes chosen by the "mode" JSON string: oak_gall appends one oak apple gall
 * to any drop list, while grass_seeds may swap each stack of one fixed item for a herb or garlic
 * seed. The seed list is rebuilt from ModHerbs.SEEDS plus garlic on each call.
 */
package com.fenlelin.loot;

import com.fenlelin.registry.ModHerbs;
import com.fenlelin.registry.ModItems;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

public final class PlantDrops extends LootModifier {

	private final boolean grass;

	public PlantDrops(ILootCondition[] conditionsIn, boolean grass) {
		super(conditionsIn);
		this.grass = grass;
	}

	@Override
	protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
		if (!this.grass) {
			generatedLoot.add(new ItemStack(ModItems.OAK_APPLE_GALL.get()));
			return generatedLoot;
		}
		List<Item> seeds = new ArrayList<>();
		ModHerbs.SEEDS.values().forEach(seed -> seeds.add(seed.get()));
		seeds.add(ModItems.GARLIC_SEEDS.get());
		for (int i = 0; i < generatedLoot.size(); i++) {
			if (generatedLoot.get(i).func_77973_b() == Items.field_151014_N) {
				// Each seed gets 3 of the 10 + 3n outcomes and 10 keep the stack; with n = 4,
				// rolls 10 to 12 pick seeds[0], 19 to 21 pick seeds[3], and 0 to 9 keep it, so the
				// stack is swapped with chance 12/22.
				int roll = context.func_216032_b().nextInt(10 + 3 * seeds.size());
				// The swapped stack keeps the original count.
				if (roll >= 10) generatedLoot.set(i, new ItemStack(seeds.get((roll - 10) / 3), generatedLoot.get(i).func_190916_E()));
			}
		}
		return generatedLoot;
	}

	public static final class Serializer extends GlobalLootModifierSerializer<PlantDrops> {
		@Override
		public PlantDrops read(ResourceLocation name, JsonObject object, ILootCondition[] conditions) {
			String mode = JSONUtils.func_151200_h(object, "mode");
			// Any other mode string fails the load with an exception.
			if (!mode.equals("grass_seeds") && !mode.equals("oak_gall")) throw new IllegalArgumentException("Unknown plant drop mode: " + mode);
			return new PlantDrops(conditions, mode.equals("grass_seeds"));
		}

		@Override
		public JsonObject write(PlantDrops instance) {
			JsonObject object = makeConditions(instance.conditions);
			object.addProperty("mode", instance.grass ? "grass_seeds" : "oak_gall");
			return object;
		}
	}
}
