/*
 * Registers perpetual ice blocks and embittered brick blocks, each paired through add with a block
 * item in the mod tab. Fields are assigned in declaration order as the class loads, and calling
 * init triggers that.
 */
package com.fenlelin.registry;

import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.GlassBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.RegistryObject;

public final class ModIceBlocks {

	/**
	 * Copies the vanilla ice block's properties with one extra setting. A new object is returned
	 * on each call.
	 */
	private static AbstractBlock.Properties ice() {
		return AbstractBlock.Properties.func_200950_a(Blocks.field_150432_aD).func_226896_b_();
	}

	/**
	 * Brick properties are built from scratch with a set material and sound, strength 1.5,
	 * resistance 30 and a level-0 pickaxe.
	 */
	private static AbstractBlock.Properties brick() {
		return AbstractBlock.Properties.func_200945_a(Material.field_151598_x).func_200947_a(SoundType.field_185851_d).func_200948_a(1.5F, 30F).harvestTool(ToolType.PICKAXE).harvestLevel(0).func_235861_h_();
	}

	public static final RegistryObject<Block> ICE = add("perpetual_ice", () -> new GlassBlock(ice()));
	/**
	 * The stairs read their base block state through a supplier, so ICE is looked up only when the
	 * stairs use it.
	 */
	public static final RegistryObject<Block> ICE_STAIRS = add("perpetual_ice_stairs", () -> new StairsBlock(() -> ICE.get().func_176223_P(), ice()));
	public static final RegistryObject<Block> ICE_SLAB = add("perpetual_ice_slab", () -> new SlabBlock(ice()));
	public static final RegistryObject<Block> ICE_FENCE = add("perpetual_ice_fence", () -> new FenceBlock(ice()));
	public static final RegistryObject<Block> BRICKS = add("embittered_bricks", () -> new Block(brick()));
	public static final RegistryObject<Block> CRACKED = add("cracked_embittered_bricks", () -> new Block(brick()));
	public static final RegistryObject<Block> CHISELED = add("chiseled_embittered_bricks", () -> new Block(brick()));
	public static final RegistryObject<Block> STAIRS = add("embittered_brick_stairs", () -> new StairsBlock(() -> BRICKS.get().func_176223_P(), brick()));
	public static final RegistryObject<Block> SLAB = add("embittered_bricks_slab", () -> new SlabBlock(brick()));
	public static final RegistryObject<Block> FENCE = add("embittered_brick_fence", () -> new FenceBlock(brick()));

	/**
	 * The item factory calls block.get(), so it relies on blocks being registered before items.
	 * The block handle is returned for the field.
	 */
	private static RegistryObject<Block> add(String name, Supplier<Block> factory) {
		RegistryObject<Block> block = ModBlocks.BLOCKS.register(name, factory);
		ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		return block;
	}

	public static void init() {
	}

	private ModIceBlocks() {
	}
}
