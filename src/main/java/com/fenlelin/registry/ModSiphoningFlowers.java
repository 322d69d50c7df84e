/*
 * Registers one siphoning flower block per listed flower name as flower_siphoning_<flower>, each
 * with a BlockItem in ModItems.TAB. FLOWERS maps each bare flower name to its block, in list
 * order. All of this runs in the static initializer, which a call to init triggers.
 */
package com.fenlelin.registry;

import com.fenlelin.block.SiphoningFlowerBlock;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;

/** Siphoning flowers: one block per vanilla flower. */
public final class ModSiphoningFlowers {
	public static final Map<String, RegistryObject<Block>> FLOWERS = new LinkedHashMap<>();

	static {
		for (String flower : Arrays.asList("allium", "azure_bluet", "blue_orchid", "dandelion",
				"oxeye_daisy", "tulip_orange", "tulip_pink", "tulip_red", "tulip_white", "poppy")) {
			String name = "flower_siphoning_" + flower;
			RegistryObject<Block> block = ModBlocks.BLOCKS.register(name, SiphoningFlowerBlock::new);
			// For example, "tulip_red" maps to the block registered as flower_siphoning_tulip_red.
			FLOWERS.put(flower, block);
			ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		}
	}

	public static void init() {
	}

	private ModSiphoningFlowers() {
	}
}
