/*
 * Registers decorative blocks through the shared block and item deferred registers, and gives each
 * block a BlockItem in ModItems.TAB. It also records each block by registry name in BLOCKS. The
 * four static initializers run in textual order, so BLOCKS keeps that order: stone brick families,
 * nethersteel blocks, fleece and carpets, then coquina and the embittered pieces. Every entry goes
 * through add, and each shape family goes through shapes, which needs its base block's handle
 * already returned by add. stone and metal are called inside the block suppliers, so they run only
 * when the registry builds each block.
 */
package com.fenlelin.registry;

import com.fenlelin.block.DecorativeCarpet;
import com.fenlelin.block.WitchesAltarBlock;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.WallBlock;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.RegistryObject;

/**
 * Decorative blocks: stone and metal brick variants with their shape families,
 * fleece and carpets, coquina and misc decoratives.
 */
public final class ModLegacyDecor {
	/**
	 * Maps registry name to block handle in insertion order. Only add fills it, so fleece, carpets
	 * and every shape variant appear here as well.
	 */
	public static final Map<String, RegistryObject<Block>> BLOCKS = new LinkedHashMap<>();

	/** Stairs/slab/fence/wall families for the Fenlelin stone bricks. */
	static {
		// Each stone yields five blocks. For example, despair gives despair_bricks plus
		// despair_brick_stairs, despair_brick_slab, despair_brick_fence and despair_brick_wall.
		// The full block uses "_bricks" while the shapes use "_brick".
		for (String stone : Arrays.asList("mossy_scorned", "crying_scorned", "despair", "ochre_despair")) {
			RegistryObject<Block> full = add(stone + "_bricks", () -> new Block(stone()));
			shapes(stone + "_brick", full, ModLegacyDecor::stone);
		}
	}

	/** Plain metal blocks and their shape families. */
	static {
		// The plain nethersteel block is kept as the stairs base. The eleven design variants below
		// get no shapes of their own.
		RegistryObject<Block> full = add("nethersteel", () -> new Block(metal()));
		for (String variant : Arrays.asList("symbol", "bevel", "polished", "sentient", "pentacle",
				"pentagram", "skull", "eye", "watching_eye", "hellish", "watching_hellish"))
			add("nethersteel_" + variant, () -> new Block(metal()));
		// Shapes use the bare prefix here, giving nethersteel_stairs, nethersteel_slab,
		// nethersteel_fence and nethersteel_wall.
		shapes("nethersteel", full, ModLegacyDecor::metal);
	}

	/** Fleece and carpets. */
	static {
		for (String fleece : Arrays.asList("greenwitch_fleece", "besmirched_fleece", "alchemists_fleece"))
			add(fleece, Fleece::new);
		for (String carpet : Arrays.asList("alchemists_carpet", "hedgewitches_carpet", "besmirched_carpet"))
			add(carpet, DecorativeCarpet::new);
	}

	/** Coquina blocks, embittered brick wall and altar, and the dragon's blood resin block. */
	static {
		// Coquina and the embittered pieces start from stone() and chain func_200948_a on top: 5F
		// and 30F for both coquina blocks, and 1.5F and 30F for the embittered wall and altar.
		for (String variant : Arrays.asList("smooth", "shell"))
			add("coquina_" + variant, () -> new Block(stone().func_200948_a(5F, 30F)));
		add("embittered_brick_wall", () -> new WallBlock(stone().func_200948_a(1.5F, 30F)));
		add("embittered_brick_witches_altar", () -> new WitchesAltarBlock(stone().func_200948_a(1.5F, 30F)));
		// The resin block does not use stone(), so it gets none of the pickaxe harvest settings.
		add("dragons_blood_resin_block", () -> new Block(AbstractBlock.Properties.func_200950_a(Blocks.field_180399_cE).func_226896_b_()));
	}

	/**
	 * Pickaxe at harvest level 0. Callers may chain more settings onto the returned builder, as
	 * the coquina and embittered entries do.
	 */
	private static AbstractBlock.Properties stone() {
		return AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b).harvestTool(ToolType.PICKAXE).harvestLevel(0).func_235861_h_();
	}

	/**
	 * Pickaxe at harvest level 2, with func_200948_a fixed at 5F and 30F for every metal block.
	 */
	private static AbstractBlock.Properties metal() {
		return AbstractBlock.Properties.func_200950_a(Blocks.field_150339_S).func_200948_a(5F, 30F).harvestTool(ToolType.PICKAXE).harvestLevel(2).func_235861_h_();
	}

	/**
	 * Vanilla shape families (stairs, slab, fence, wall) for a block. The stairs
	 * reference the family base block, which must be added first.
	 */
	private static void shapes(String name, RegistryObject<Block> base, Supplier<AbstractBlock.Properties> properties) {
		// base.get() sits inside a supplier handed to StairsBlock rather than being called at this
		// point, so the base block itself is not built here.
		add(name + "_stairs", () -> new StairsBlock(() -> base.get().func_176223_P(), properties.get()));
		// properties.get() is called separately for each shape, so each shape gets the result of
		// its own call.
		add(name + "_slab", () -> new SlabBlock(properties.get()));
		add(name + "_fence", () -> new FenceBlock(properties.get()));
		add(name + "_wall", () -> new WallBlock(properties.get()));
	}

	/**
	 * Registers the block, records its handle under the same name, and registers a BlockItem with
	 * that name. The item supplier calls registered.get(), so the item can only be built once the
	 * block exists. The handle is returned so it can serve as a shape base.
	 */
	private static RegistryObject<Block> add(String name, java.util.function.Supplier<Block> block) {
		RegistryObject<Block> registered = ModBlocks.BLOCKS.register(name, block);
		BLOCKS.put(name, registered);
		ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
		return registered;
	}

	/** Fleece: wool-like block that burns and spreads fire. */
	public static final class Fleece extends Block {
		/**
		 * Takes its base properties from field_196556_aL and overrides only the two fire values.
		 */
		Fleece() {
			super(AbstractBlock.Properties.func_200950_a(Blocks.field_196556_aL));
		}

		@Override
		public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			// Fixed at 60 whatever the state, position or face.
			return 60;
		}

		@Override
		public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			// Fixed at 30 whatever the state, position or face.
			return 30;
		}
	}

	/**
	 * Empty body; calling it forces class initialization, which runs the static blocks above and
	 * so queues every registration.
	 */
	public static void init() {
	}

	private ModLegacyDecor() {
	}
}
