/*
 * Builds one ore configured feature per named ore from WorldGenerationConfig settings and
 * registers each. It then adds all of them, in the underground-ores stage, to every allowed biome
 * outside the Nether, End and NONE categories. onBiomeLoading only walks the ORES list that
 * register() fills, so register() must come first.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraft.world.gen.placement.TopSolidRangeConfig;
import net.minecraftforge.event.world.BiomeLoadingEvent;

/**
 * One ore feature per configured {@link WorldGenerationConfig.OreSettings} entry, added to
 * every biome outside the Nether and the End.
 */
public final class ModOreGeneration {
	private static final List<ConfiguredFeature<?, ?>> ORES = new ArrayList<>();

	public static void register() {
		// Clearing first keeps a repeated register() call from listing each ore twice.
		ORES.clear();
		add("silver", ModBlocks.SILVER_ORE.get());
		add("amethyst", ModBlocks.AMETHYST_ORE.get());
		add("garnet", ModBlocks.GARNET_ORE.get());
		add("opal", ModBlocks.OPAL_ORE.get());
		add("salt", ModBlocks.SALT_ORE.get());
	}

	private static void add(String name, Block ore) {
		WorldGenerationConfig.OreSettings settings = WorldGenerationConfig.get().ores.get(name);
		// Size and attempt count are clamped to at least 1. The range config takes a bottom and a
		// span: minY 10 with maxY 40 gives TopSolidRangeConfig(10, 0, 30), and a maxY at or below
		// minY still gives a span of 1.
		int size = Math.max(1, settings.size);
		int count = Math.max(1, settings.attempts);
		int bottom = settings.minY;
		int top = Math.max(1, settings.maxY - bottom);
		ConfiguredFeature<?, ?> feature = Feature.field_202290_aj.func_225566_b_(new OreFeatureConfig(OreFeatureConfig.FillerBlockType.field_241882_a, ore.func_176223_P(), size)).func_227228_a_(Placement.field_242907_l.func_227446_a_(new TopSolidRangeConfig(bottom, 0, top))).func_242728_a().func_242731_b(count);
		// A disabled ore is still built, registered and added to biomes, only with 0.0 passed to
		// GenerationGate.wrap instead of 1.0.
		feature = GenerationGate.wrap(feature, settings.enabled() ? 1.0 : 0.0);
		Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", name + "_ore"), feature);
		ORES.add(feature);
	}

	public static void onBiomeLoading(BiomeLoadingEvent event) {
		if (!WorldGenerationConfig.get().allowsBiome(event.getName()) || event.getCategory() == Biome.Category.NETHER || event.getCategory() == Biome.Category.THEEND || event.getCategory() == Biome.Category.NONE) {
			return;
		}
		for (ConfiguredFeature<?, ?> ore : ORES) {
			event.getGeneration().func_242513_a(GenerationStage.Decoration.UNDERGROUND_ORES, ore);
		}
	}

	private ModOreGeneration() {
	}
}
