/*
 * Registers five herb crops, each with a seed item that plants it and a plain harvest item, all in
 * the mod tab.
 */
package com.fenlelin.registry;

import com.fenlelin.block.HerbCropBlock;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.BlockNamedItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;

public final class ModHerbs {

	public static final Map<String, RegistryObject<Block>> CROPS = new LinkedHashMap<>();
	public static final Map<String, RegistryObject<Item>> SEEDS = new LinkedHashMap<>();

	static {
		for (String name : new String[]{"aconitum", "belladonna", "hellebore", "mandrake", "wormwood"}) {
			// The crop looks up its seed in SEEDS lazily because the seed item needs the crop
			// first. The map entry is put before either supplier runs.
			RegistryObject<Block> crop = ModBlocks.BLOCKS.register("crop_" + name, () -> new HerbCropBlock(() -> SEEDS.get(name).get()));
			CROPS.put(name, crop);
			SEEDS.put(name, ModItems.ITEMS.register(name + "_seeds", () -> new BlockNamedItem(crop.get(), new Item.Properties().func_200916_a(ModItems.TAB))));
			// Mandrake's harvest item is "mandrake_root"; every other herb's item uses its bare
			// name.
			ModItems.ITEMS.register(name.equals("mandrake") ? "mandrake_root" : name, () -> new Item(new Item.Properties().func_200916_a(ModItems.TAB)));
		}
	}

	public static void init() {
	}

	private ModHerbs() {
	}
}
