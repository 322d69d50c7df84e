/*
 * Registers one poppet shelf block per wood name as poppet_shelf_<wood>, each with a BlockItem in
 * ModItems.TAB. BLOCKS maps each bare wood name to its shelf, in list order. All of this runs in
 * the static initializer, which a call to init triggers.
 */
package com.fenlelin.registry;

import com.fenlelin.block.PoppetShelfBlock;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;

/**
 * Poppet shelves: one block and item per wood type, mapped by wood name.
 */
public final class ModPoppetShelves {
	public static final Map<String, RegistryObject<Block>> BLOCKS = new LinkedHashMap<>();

	static {
		for (String wood : new String[]{"oak", "spruce", "birch", "jungle",
				"acacia", "dark_oak", "elder", "juniper", "cypress", "dragons_blood"}) {
			String name = "poppet_shelf_" + wood;
			RegistryObject<Block> block = ModBlocks.BLOCKS.register(name, PoppetShelfBlock::new);
			// The key is the wood alone, so "oak" maps to the block registered as
			// poppet_shelf_oak.
			BLOCKS.put(wood, block);
			ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		}
	}

	public static void init() {
	}

	private ModPoppetShelves() {
	}
}
