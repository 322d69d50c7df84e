// Stand-in for the game's net.minecraft.world.gen.placement.Placement (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.placement;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.FeatureSpreadConfig;
import net.minecraft.world.gen.feature.WorldDecoratingHelper;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Placement<DC extends IPlacementConfig> extends ForgeRegistryEntry<Placement<?>> {
    // square: a random spot in the 16x16 chunk column starting at pos.
    public static final Placement<NoPlacementConfig> SQUARE = new Placement<NoPlacementConfig>(NoPlacementConfig.field_236555_a_) {
        @Override public Stream<BlockPos> func_241857_a(WorldDecoratingHelper helper, Random rand, NoPlacementConfig config, BlockPos pos) {
            return Stream.of(pos.func_177982_a(rand.nextInt(16), 0, rand.nextInt(16)));
        }
    };
    // count: pos repeated count times.
    public static final Placement<FeatureSpreadConfig> COUNT = new Placement<FeatureSpreadConfig>(Codec.unit(() -> new FeatureSpreadConfig(1))) {
        @Override public Stream<BlockPos> func_241857_a(WorldDecoratingHelper helper, Random rand, FeatureSpreadConfig config, BlockPos pos) {
            return IntStream.range(0, config.func_242799_a().func_242259_a(rand)).mapToObj(i -> pos);
        }
    };
    // heightmap: pos moved onto the MOTION_BLOCKING surface.
    public static final Placement<NoPlacementConfig> field_242906_k = new Placement<NoPlacementConfig>(NoPlacementConfig.field_236555_a_) {
        @Override public Stream<BlockPos> func_241857_a(WorldDecoratingHelper helper, Random rand, NoPlacementConfig config, BlockPos pos) {
            int y = helper.func_242893_a(Heightmap.Type.MOTION_BLOCKING, pos.func_177958_n(), pos.func_177952_p());
            return y > 0 ? Stream.of(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p())) : Stream.empty();
        }
    };
    // range: a random height from bottomOffset up to maximum - topOffset.
    public static final Placement<TopSolidRangeConfig> field_242907_l = new Placement<TopSolidRangeConfig>(TopSolidRangeConfig.field_236985_a_) {
        @Override public Stream<BlockPos> func_241857_a(WorldDecoratingHelper helper, Random rand, TopSolidRangeConfig config, BlockPos pos) {
            // With maximum - topOffset at 0 or less this picks bottomOffset, but the game passes
            // that difference straight to nextInt, which throws for any bound below 1.
            return Stream.of(new BlockPos(pos.func_177958_n(), rand.nextInt(Math.max(1, config.maximum - config.topOffset)) + config.bottomOffset, pos.func_177952_p()));
        }
    };

    /**
     * The codec is dropped here, whereas the game's constructor builds its configured-placement
     * codec from it.
     */
    public Placement(Codec<DC> codec) {
    }

    public ConfiguredPlacement<DC> func_227446_a_(DC config) { return new ConfiguredPlacement<>(this, config); }

    public abstract Stream<BlockPos> func_241857_a(WorldDecoratingHelper helper, Random rand, DC config, BlockPos pos);
}
