// Stand-in for the game's net.minecraft.world.gen.feature.Feature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Feature<FC extends IFeatureConfig> extends ForgeRegistryEntry<Feature<?>> {
    public static final Feature<BaseTreeFeatureConfig> field_236291_c_ = register("tree", new TreeFeature(BaseTreeFeatureConfig.field_236676_a_));
    public static final Feature<BlockStateFeatureConfig> field_202289_ai = register("lake", new LakesFeature(BlockStateFeatureConfig.field_236455_a_));
    public static final Feature<OreFeatureConfig> field_202290_aj = register("ore", new OreFeature(OreFeatureConfig.field_236566_a_));
    public static final Feature<DecoratedFeatureConfig> field_214483_aK = register("decorated", new DecoratedFeature(DecoratedFeatureConfig.field_236491_a_));

    /**
     * The codec is ignored in this stub; the game's Feature keeps it to build the codec for its
     * configured features.
     */
    public Feature(Codec<FC> codec) {
    }

    private static <C extends IFeatureConfig, F extends Feature<C>> F register(String name, F feature) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        feature.setRegistryName(id);
        return Registry.func_218322_a(Registry.field_218379_q, id, feature);
    }

    public ConfiguredFeature<FC, ?> func_225566_b_(FC config) { return new ConfiguredFeature<>(this, config); }

    public abstract boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, FC config);
}
