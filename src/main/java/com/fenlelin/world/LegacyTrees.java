/*
 * Registers the juniper and cypress tree features, turns them into configured and chance-gated
 * placed features, and hooks them into savanna and taiga biomes and into sapling growth.
 * register() calls get() on the deferred FEATURES entries, so it can only run once they exist; it
 * fills the four static fields that Grower and onBiomeLoading read. Until then those fields are
 * null, so growth returns false and biome loading adds nothing. register() also adds composter
 * entries and flower-pot plants for the mod's saplings.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.registry.WoodFamily;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ComposterBlock;
import net.minecraft.block.FlowerPotBlock;
import net.minecraft.block.trees.Tree;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.BaseTreeFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class LegacyTrees {
	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "fenlelin");
	/**
	 * Each entry creates a fresh LegacyTreeFeature; false selects the juniper shape and true the
	 * cypress shape.
	 */
	private static final RegistryObject<Feature<NoFeatureConfig>> JUNIPER = FEATURES.register("juniper", () -> new LegacyTreeFeature(false));
	private static final RegistryObject<Feature<NoFeatureConfig>> CYPRESS = FEATURES.register("cypress", () -> new LegacyTreeFeature(true));
	/**
	 * Bare configured trees, run directly by Grower.
	 */
	private static ConfiguredFeature<?, ?> juniper;
	private static ConfiguredFeature<?, ?> cypress;
	/**
	 * Placed, chance-gated versions that onBiomeLoading adds to biomes.
	 */
	private static ConfiguredFeature<?, ?> wildJuniper;
	private static ConfiguredFeature<?, ?> wildCypress;

	public static void register() {
		juniper = JUNIPER.get().func_225566_b_(NoFeatureConfig.field_236559_b_);
		cypress = CYPRESS.get().func_225566_b_(NoFeatureConfig.field_236559_b_);
		wildJuniper = placed("juniper", juniper);
		wildCypress = placed("cypress", cypress);
		for (WoodFamily wood : new WoodFamily[] { ModTreeBlocks.JUNIPER, ModTreeBlocks.CYPRESS }) {
			// Saplings, leaves and the berries all go into ComposterBlock.field_220299_b with
			// value 0.3.
			ComposterBlock.field_220299_b.put(wood.sapling.get().func_199767_j(), 0.3F);
			ComposterBlock.field_220299_b.put(wood.leaves.get().func_199767_j(), 0.3F);
		}
		ComposterBlock.field_220299_b.put(ModItems.JUNIPER_BERRIES.get(), 0.3F);
		FlowerPotBlock flowerPot = (FlowerPotBlock) Blocks.field_150457_bL;
		// addPlant links each sapling's registry id to its potted block on the shared flower pot.
		flowerPot.addPlant(ModBlocks.ELDER_SAPLING.getId(), ModTreeBlocks.POTTED_ELDER);
		flowerPot.addPlant(ModTreeBlocks.JUNIPER.sapling.getId(), ModTreeBlocks.POTTED_JUNIPER);
		flowerPot.addPlant(ModTreeBlocks.CYPRESS.sapling.getId(), ModTreeBlocks.POTTED_CYPRESS);
	}

	/**
	 * Registers the bare tree under name, then registers a placement-wrapped copy, passed through
	 * GenerationGate.wrap with the configured chance for the same name, as name + "_wild".
	 */
	private static ConfiguredFeature<?, ?> placed(String name, ConfiguredFeature<?, ?> tree) {
		Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", name), tree);
		ConfiguredFeature<?, ?> placed = tree.func_227228_a_(Placement.field_242906_k.func_227446_a_(IPlacementConfig.field_202468_e)).func_242728_a();
		placed = GenerationGate.wrap(placed, WorldGenerationConfig.get().chances.get(name).doubleValue());
		Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", name + "_wild"), placed);
		return placed;
	}

	public static void onBiomeLoading(BiomeLoadingEvent event) {
		if (!WorldGenerationConfig.get().allowsBiome(event.getName())) {
			return;
		}
		// Only biomes passing allowsBiome get trees: savanna gets wild junipers and taiga wild
		// cypresses, both in the vegetal decoration stage.
		if (event.getCategory() == Biome.Category.SAVANNA && wildJuniper != null) {
			event.getGeneration().func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION, wildJuniper);
		}
		if (event.getCategory() == Biome.Category.TAIGA && wildCypress != null) {
			event.getGeneration().func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION, wildCypress);
		}
	}

	private LegacyTrees() {
	}

	public static final class Grower extends Tree {
		private final boolean tall;

		public Grower(boolean tall) {
			this.tall = tall;
		}

		@Override
		protected ConfiguredFeature<BaseTreeFeatureConfig, ?> func_225546_b_(Random random, boolean beehive) {
			// These trees have no BaseTreeFeatureConfig feature; func_230339_a_ below runs the
			// stored configured feature instead.
			return null;
		}

		@Override
		public boolean func_230339_a_(ServerWorld world, ChunkGenerator generator, BlockPos pos, BlockState state, Random rand) {
			// The field is read at grow time, so a sapling grown before register() ran fails to
			// grow.
			ConfiguredFeature<?, ?> feature = tall ? cypress : juniper;
			return feature != null && feature.func_242765_a(world, generator, rand, pos);
		}
	}
}
