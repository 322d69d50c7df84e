/*
 * Builds three wood families from a name and a sapling grower supplier; Dragon's Blood also gets
 * its own log constructor. It then registers four potted saplings pointing at those families'
 * saplings and at ModBlocks.ELDER_SAPLING. The families are declared before the pot fields because
 * pot reads their sapling handles during static initialization.
 */
package com.fenlelin.registry;

import com.fenlelin.block.DragonsBloodLog;
import com.fenlelin.world.DragonTree;
import com.fenlelin.world.LegacyTrees;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowerPotBlock;
import net.minecraftforge.fml.RegistryObject;

/**
 * Wood families for juniper, cypress and Dragon's Blood trees, and potted
 * saplings.
 */
public final class ModTreeBlocks {
	/**
	 * Juniper and cypress share LegacyTrees.Grower and differ only by its boolean: false for
	 * juniper, true for cypress.
	 */
	public static final WoodFamily JUNIPER = new WoodFamily("juniper",
			() -> new LegacyTrees.Grower(false));
	public static final WoodFamily CYPRESS = new WoodFamily("cypress",
			() -> new LegacyTrees.Grower(true));
	public static final WoodFamily DRAGONS_BLOOD = new WoodFamily("dragons_blood",
			DragonTree.Grower::new, DragonsBloodLog::new);

	public static final RegistryObject<Block> POTTED_DRAGONS_BLOOD = pot("dragons_blood", DRAGONS_BLOOD.sapling);
	public static final RegistryObject<Block> POTTED_ELDER = pot("elder", ModBlocks.ELDER_SAPLING);
	public static final RegistryObject<Block> POTTED_JUNIPER = pot("juniper", JUNIPER.sapling);
	public static final RegistryObject<Block> POTTED_CYPRESS = pot("cypress", CYPRESS.sapling);

	private static RegistryObject<Block> pot(String name, RegistryObject<Block> sapling) {
		// Each pot is named potted_<name>_sapling, for example potted_juniper_sapling. It is given
		// field_150457_bL cast to FlowerPotBlock as the empty pot, plus the sapling handle, with
		// properties taken from field_196746_es.
		return ModBlocks.BLOCKS.register("potted_" + name + "_sapling",
				() -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.field_150457_bL, sapling,
						AbstractBlock.Properties.func_200950_a(Blocks.field_196746_es)));
	}

	public static void init() {
	}

	private ModTreeBlocks() {
	}
}
