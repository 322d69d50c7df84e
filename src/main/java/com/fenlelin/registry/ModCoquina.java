/*
 * Registers the coquina stone family plus an altar and a blue ink cap, each paired with a block
 * item in the mod tab. Each field is filled by add in declaration order as the class loads, and
 * calling init triggers that.
 */
package com.fenlelin.registry;

import com.fenlelin.block.BlueInkCapBlock;
import com.fenlelin.block.WitchesAltarBlock;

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

public final class ModCoquina {

	/**
	 * A new Properties object is built on each call, so blocks never share one instance. It is
	 * copied from a vanilla block and given strength 5, resistance 30 and a level-0 pickaxe.
	 */
	private static AbstractBlock.Properties stone() {
		return AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b).func_200948_a(5F, 30F).harvestTool(ToolType.PICKAXE).harvestLevel(0).func_235861_h_();
	}

	public static final RegistryObject<Block> RAW = add("coquina", () -> new Block(stone()));
	public static final RegistryObject<Block> BRICKS = add("coquina_bricks", () -> new Block(stone()));
	public static final RegistryObject<Block> CHISELED = add("chiseled_coquina", () -> new Block(stone()));
	/**
	 * The stairs receive the base block's state through a supplier, so RAW is read only when the
	 * stairs use it.
	 */
	public static final RegistryObject<Block> STAIRS = add("coquina_stairs", () -> new StairsBlock(() -> RAW.get().func_176223_P(), stone()));
	public static final RegistryObject<Block> SLAB = add("coquina_slab", () -> new SlabBlock(stone()));
	public static final RegistryObject<Block> WALL = add("coquina_wall", () -> new WallBlock(stone()));
	public static final RegistryObject<Block> FENCE = add("coquina_fence", () -> new FenceBlock(stone()));
	public static final RegistryObject<Block> BRICK_STAIRS = add("coquina_brick_stairs", () -> new StairsBlock(() -> BRICKS.get().func_176223_P(), stone()));
	public static final RegistryObject<Block> BRICK_SLAB = add("coquina_brick_slab", () -> new SlabBlock(stone()));
	public static final RegistryObject<Block> BRICK_WALL = add("coquina_brick_wall", () -> new WallBlock(stone()));
	public static final RegistryObject<Block> BRICK_FENCE = add("coquina_brick_fence", () -> new FenceBlock(stone()));
	public static final RegistryObject<Block> ALTAR = add("coquina_witches_altar", WitchesAltarBlock::new);
	public static final RegistryObject<Block> BLUE_INK_CAP = add("blue_ink_cap", BlueInkCapBlock::new);

	/**
	 * Registers the block first, then a block item whose factory calls block.get(). That call only
	 * works once the block itself is registered. Returns the block handle for the field.
	 */
	private static RegistryObject<Block> add(String name, Supplier<Block> factory) {
		RegistryObject<Block> block = ModBlocks.BLOCKS.register(name, factory);
		ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		return block;
	}

	public static void init() {
	}

	private ModCoquina() {
	}
}
