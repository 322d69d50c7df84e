/*
 * Builds an elder tree configured feature from the mod's elder wood and leaves blocks, plus a
 * chance-gated copy of it for forest decoration, and puts the elder sapling, leaves and
 * elderberries into ComposterBlock's map. register must run first, because it fills the static
 * tree and forestTree fields that func_225546_b_ and onBiomeLoading read. Until then
 * func_225546_b_ returns null and onBiomeLoading adds nothing.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;

import java.util.Random;

import net.minecraft.block.ComposterBlock;
import net.minecraft.block.trees.Tree;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.blockstateprovider.SimpleBlockStateProvider;
import net.minecraft.world.gen.feature.BaseTreeFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.FeatureSpread;
import net.minecraft.world.gen.feature.TwoLayerFeature;
import net.minecraft.world.gen.foliageplacer.BlobFoliagePlacer;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraft.world.gen.trunkplacer.StraightTrunkPlacer;
import net.minecraftforge.event.world.BiomeLoadingEvent;

public final class ElderTrees extends Tree {

    /**
     * Shared by every instance, and null until register runs.
     */
    private static ConfiguredFeature<BaseTreeFeatureConfig, ?> tree;

    /**
     * The gated forest variant reads its chance from config once, when register runs, so later
     * config changes do not reach it.
     */
    private static ConfiguredFeature<?, ?> forestTree;

    public static void register() {
        // Each of the three items goes into ComposterBlock's map with 0.3f, and running register
        // again only overwrites these entries.
        ComposterBlock.field_220299_b.put(ModBlocks.ELDER_SAPLING.get().func_199767_j(), 0.3f);
        ComposterBlock.field_220299_b.put(ModBlocks.ELDER_LEAVES.get().func_199767_j(), 0.3f);
        ComposterBlock.field_220299_b.put(ModItems.ELDERBERRIES.get(), 0.3f);
        tree = Feature.field_236291_c_.func_225566_b_(
                new BaseTreeFeatureConfig.Builder(
                        new SimpleBlockStateProvider(
                                ModBlocks.ELDER_WOOD.get().func_176223_P()),
                        new SimpleBlockStateProvider(
                                ModBlocks.ELDER_LEAVES.get().func_176223_P()),
                        new BlobFoliagePlacer(
                                FeatureSpread.func_242252_a(2),
                                FeatureSpread.func_242252_a(0),
                                3),
                        new StraightTrunkPlacer(4, 1, 0),
                        new TwoLayerFeature(1, 0, 1)).func_236700_a_().func_225568_b_());
        Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", "elder"), tree);
        // wrap calls GATE.get() in GenerationGate, so GenerationGate.FEATURES must already be
        // registered when this runs, and the config's chances map must hold an elder entry.
        forestTree = GenerationGate.wrap(
                tree.func_227228_a_(Placement.field_242906_k.func_227446_a_(IPlacementConfig.field_202468_e)).func_242728_a(),
                WorldGenerationConfig.get().chances.get("elder").doubleValue());
        Registry.func_218322_a(
                WorldGenRegistries.field_243653_e,
                new ResourceLocation("fenlelin", "elder_forest"),
                forestTree);
    }

    /**
     * Both the random source and the flowers flag are ignored, so every elder sapling gets the
     * same shared feature.
     */
    protected ConfiguredFeature<BaseTreeFeatureConfig, ?> func_225546_b_(Random random, boolean flowers) {
        return tree;
    }

    public static void onBiomeLoading(BiomeLoadingEvent event) {
        // The biome filter runs first, so a biome the config rejects gets no elder trees even in
        // the forest category, and the null check covers biomes loaded before register.
        if (!WorldGenerationConfig.get().allowsBiome(event.getName())) return;
        if (event.getCategory() == Biome.Category.FOREST && forestTree != null)
            event.getGeneration().func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION, forestTree);
    }
}
