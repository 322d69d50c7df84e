/*
 * Turns block drops into a single seed stack unless the loot context's tool is shears, and owns
 * the deferred register through which all six of the package's modifier serializers, this one
 * included, are registered. Global loot modifier JSON names a serializer, whose read builds the
 * modifier from its conditions and a "seed" item id, and whose write emits the same shape back, so
 * the two round-trip.
 */
package com.fenlelin.loot;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShearsItem;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Replaces the drops of a matching herb with its seed, unless it is harvested with shears,
 * in which case the drops are left unchanged.
 */
public final class HerbSeedLoot extends LootModifier {

	/**
	 * Every loot modifier serializer of this mod is registered here under the "fenlelin"
	 * namespace, so these names are the ones global loot modifier JSON must use.
	 */
	public static final DeferredRegister<GlobalLootModifierSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.LOOT_MODIFIER_SERIALIZERS, "fenlelin");

	static {
		// Reading SERIALIZERS first initializes this class, which runs this block after the field
		// is assigned, so any caller already sees all six names added.
		SERIALIZERS.register("ignition", IgnitionLoot.Serializer::new);
		SERIALIZERS.register("boline_harvest", BolineHarvest.Serializer::new);
		SERIALIZERS.register("green_witch_harvest", GreenWitchHarvest.Serializer::new);
		SERIALIZERS.register("fortunes_favor", FortuneFavorLoot.Serializer::new);
		SERIALIZERS.register("herb_seeds", HerbSeedLoot.Serializer::new);
		SERIALIZERS.register("plant_drops", PlantDrops.Serializer::new);
	}

	/**
	 * Item that every non-shears drop list is reduced to, one of it.
	 */
	private final Item seed;

	public HerbSeedLoot(ILootCondition[] conditionsIn, Item seed) {
		super(conditionsIn);
		this.seed = seed;
	}

	@Override
	protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
		ItemStack tool = context.func_216031_c(LootParameters.field_216289_i);
		// A missing tool counts as not shears, so such drops still become the seed.
		if (tool != null && tool.func_77973_b() instanceof ShearsItem) return generatedLoot;
		// The incoming list is changed in place and returned; for example, three drop stacks
		// become exactly one seed stack of count 1.
		generatedLoot.clear();
		generatedLoot.add(new ItemStack(this.seed));
		return generatedLoot;
	}

	private static final class Serializer extends GlobalLootModifierSerializer<HerbSeedLoot> {
		@Override
		public HerbSeedLoot read(ResourceLocation name, JsonObject object, ILootCondition[] conditions) {
			ResourceLocation seedName = new ResourceLocation(JSONUtils.func_151200_h(object, "seed"));
			// An id that is not in the item registry fails the load here instead of yielding a
			// modifier.
			if (!ForgeRegistries.ITEMS.containsKey(seedName)) throw new IllegalArgumentException("Unknown herb seed: " + seedName);
			return new HerbSeedLoot(conditions, ForgeRegistries.ITEMS.getValue(seedName));
		}

		@Override
		public JsonObject write(HerbSeedLoot instance) {
			JsonObject object = makeConditions(instance.conditions);
			object.addProperty("seed", instance.seed.getRegistryName().toString());
			return object;
		}
	}
}
