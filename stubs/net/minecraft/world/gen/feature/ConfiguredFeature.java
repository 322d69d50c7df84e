// Stand-in for the game's net.minecraft.world.gen.feature.ConfiguredFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.placement.ConfiguredPlacement;
import net.minecraft.world.gen.placement.NoPlacementConfig;
import net.minecraft.world.gen.placement.Placement;

public class ConfiguredFeature<FC extends IFeatureConfig, F extends Feature<FC>> {
    /**
     * Decodes any input to a supplier of null, unlike the game's registry-backed codec.
     */
    public static final Codec<Supplier<ConfiguredFeature<?, ?>>> field_236264_b_ = Codec.unit(() -> () -> null);
    public final F field_222737_a;
    public final FC field_222738_b;

    public ConfiguredFeature(F feature, FC config) {
        this.field_222737_a = feature;
        this.field_222738_b = config;
    }

    public ConfiguredFeature<?, ?> func_227228_a_(ConfiguredPlacement<?> placement) {
        return Feature.field_214483_aK.func_225566_b_(new DecoratedFeatureConfig(() -> this, placement));
    }

    public ConfiguredFeature<?, ?> func_242728_a() { return func_227228_a_(Placement.SQUARE.func_227446_a_(NoPlacementConfig.field_236556_b_)); }

    public ConfiguredFeature<?, ?> func_242731_b(int count) { return func_227228_a_(Placement.COUNT.func_227446_a_(new FeatureSpreadConfig(count))); }

    public Stream<ConfiguredFeature<?, ?>> func_242768_d() { return Stream.concat(Stream.of(this), field_222738_b.func_241856_an_()); }

    public boolean func_242765_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos) {
        return field_222737_a.func_241855_a(world, generator, rand, pos, field_222738_b);
    }
}
