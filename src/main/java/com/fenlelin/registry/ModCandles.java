/*
 * Registers one candle block per dye color and three metal candelabra blocks, each with a matching
 * block item in the mod tab, and records the blocks by registry name. Calling init loads the
 * class, which runs the static block.
 */
package com.fenlelin.registry;

import com.fenlelin.block.CandleBlock;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.DyeColor;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;

public final class ModCandles {

	public static final Map<String, RegistryObject<Block>> BLOCKS = new LinkedHashMap<>();

	static {
		for (DyeColor color : DyeColor.values()) {
			add(color.func_176762_d() + "_candle", false);
		}
		for (String metal : new String[]{"iron", "gold", "silver"}) {
			add("candelabra_" + metal, true);
		}
	}

	private static void add(String name, boolean candelabra) {
		RegistryObject<Block> block = ModBlocks.BLOCKS.register(name, () -> new CandleBlock(candelabra));
		// A LinkedHashMap keeps BLOCKS in registration order: colored candles first, then iron,
		// gold and silver candelabra.
		BLOCKS.put(name, block);
		ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	}

	public static void init() {
	}

	private ModCandles() {
	}
}
