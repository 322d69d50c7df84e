/*
 * Registers scorned bricks and seventeen design variants, along with cracked and chiseled forms,
 * stairs, slab, fence, wall and a witches altar. Each gets a matching BlockItem through add. Every
 * block takes properties(), so all share pickaxe level 2 and func_200948_a at 25.2F and 1001.0F.
 * Static fields and the static block initialize in source order. That is why BRICKS is assigned
 * before STAIRS, and DESIGNS exists before the loop that fills it.
 */
package com.fenlelin.registry;

import com.fenlelin.block.WitchesAltarBlock;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.WallBlock;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.RegistryObject;

/** Scorned bricks, their design variants, shapes and the altar. */
public final class ModScornedBricks {
	/**
	 * Called inside each block supplier, so it runs once per block at construction time.
	 */
	private static AbstractBlock.Properties properties() {
		return AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b).func_200948_a(25.2F, 1001.0F).harvestTool(ToolType.PICKAXE).harvestLevel(2).func_235861_h_();
	}

	public static final RegistryObject<Block> BRICKS = add("scorned_bricks", () -> new Block(properties()));

	/**
	 * Must stay above the static block that fills it. Static initialization runs top to bottom, so
	 * declaring it below would leave it null when the loop runs.
	 */
	public static final Map<String, RegistryObject<Block>> DESIGNS = new LinkedHashMap<>();

	static {
		// Each entry is keyed by design name only and registered as scorned_bricks_<design>; for
		// example, "road" maps to scorned_bricks_road.
		for (String design : Arrays.asList("symbol", "bevel", "hellish", "raw", "raw_cracked", "small",
				"soft", "small_tiles", "medium_tiles", "triple", "braid", "layers", "road", "ornate",
				"panel", "prism", "slanted"))
			DESIGNS.put(design, add("scorned_bricks_" + design, () -> new Block(properties())));
	}

	public static final RegistryObject<Block> CRACKED = add("cracked_scorned_bricks", () -> new Block(properties()));

	public static final RegistryObject<Block> CHISELED = add("chiseled_scorned_bricks", () -> new Block(properties()));

	/**
	 * The base-state supplier reads BRICKS, which is assigned earlier in the class, so it is set
	 * by the time the supplier runs.
	 */
	public static final RegistryObject<Block> STAIRS = add("scorned_brick_stairs",
			() -> new StairsBlock(() -> BRICKS.get().func_176223_P(), properties()));

	/**
	 * The id uses scorned_bricks_ while the stairs, fence and wall use scorned_brick_, and
	 * changing either spelling changes the registry id.
	 */
	public static final RegistryObject<Block> SLAB = add("scorned_bricks_slab", () -> new SlabBlock(properties()));

	public static final RegistryObject<Block> FENCE = add("scorned_brick_fence", () -> new FenceBlock(properties()));

	public static final RegistryObject<Block> WALL = add("scorned_brick_wall", () -> new WallBlock(properties()));

	public static final RegistryObject<Block> ALTAR = add("scorned_brick_witches_altar", () -> new WitchesAltarBlock(properties()));

	/**
	 * Unlike ModLegacyDecor.add, it records nothing in a map; only DESIGNS keeps handles, and only
	 * for the design variants.
	 */
	private static RegistryObject<Block> add(String name, java.util.function.Supplier<Block> block) {
		RegistryObject<Block> registered = ModBlocks.BLOCKS.register(name, block);
		ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		return registered;
	}

	public static void init() {
	}

	private ModScornedBricks() {
	}
}
