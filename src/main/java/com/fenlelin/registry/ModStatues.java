/*
 * Registers forty statue blocks: five figures times four materials, each once as an idol and once
 * as a statue. They are named <material>_<figure>_idol or <material>_<figure>_statue, for example
 * gold_herne_statue. Each gets a BlockItem whose item renderer is StatueItemRenderer, and BLOCKS
 * keeps them by full registry name in registration order.
 */
package com.fenlelin.registry;

import com.fenlelin.block.StatueBlock;
import com.fenlelin.client.StatueItemRenderer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.RegistryObject;

/** All statues and idols: 5 figures in 4 materials, each as idol and statue. */
public final class ModStatues {
	public static final Map<String, RegistryObject<StatueBlock>> BLOCKS = new LinkedHashMap<>();

	static {
		// Heights passed to StatueBlock: idols are 1 for baphomet and moloch and 2 for the rest.
		// Statues are 2 for baphomet, 4 for herne and lilith, and 3 for leonard and moloch.
		for (String type : Arrays.asList("baphomet", "herne", "leonard", "lilith", "moloch")) {
			// Idols.
			for (String mat : Arrays.asList("stone", "gold", "nether_brick", "scorned_brick"))
				add(type, mat, true, type.equals("baphomet") || type.equals("moloch") ? 1 : 2);
			// Statues.
			for (String mat : Arrays.asList("stone", "gold", "nether_brick", "scorned_brick"))
				add(type, mat, false, type.equals("baphomet") ? 2 : (type.equals("herne") || type.equals("lilith") ? 4 : 3));
		}
	}

	private static void add(String type, String mat, boolean idol, int height) {
		String suffix = idol ? "_idol" : "_statue";
		String name = mat + "_" + type + suffix;
		RegistryObject<StatueBlock> block = ModBlocks.BLOCKS.register(name, () -> {
			// gold and nether_brick each pick their own base block, while stone and scorned_brick
			// both fall through to field_150348_b. gold and scorned_brick harvest at level 2, the
			// others at 0.
			AbstractBlock.Properties prop = AbstractBlock.Properties
					.func_200950_a(mat.equals("gold") ? Blocks.field_150340_R : (mat.equals("nether_brick") ? Blocks.field_196653_dH : Blocks.field_150348_b))
					.harvestTool(ToolType.PICKAXE).harvestLevel(mat.equals("gold") || mat.equals("scorned_brick") ? 2 : 0).func_235861_h_();
			// Only scorned_brick adds func_200948_a, with 25.2 and 1001, the same values as
			// properties() in ModScornedBricks.
			if (mat.equals("scorned_brick"))
				prop.func_200948_a(25.2f, 1001);
			return new StatueBlock(prop, type, mat, idol, height);
		});
		BLOCKS.put(name, block);
		// setISTER takes a supplier that returns the renderer's constructor reference, so
		// StatueItemRenderer is referenced only when that outer supplier is called.
		ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()
				.func_200916_a(ModItems.TAB).setISTER(() -> StatueItemRenderer::new)));
	}

	public static void init() {
	}

	private ModStatues() {
	}
}
