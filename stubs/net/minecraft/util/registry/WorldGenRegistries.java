// Stand-in for the game's net.minecraft.util.registry.WorldGenRegistries (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import com.mojang.serialization.Lifecycle;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.feature.ConfiguredFeature;

public class WorldGenRegistries {
    public static final Registry<ConfiguredFeature<?, ?>> field_243653_e = new SimpleRegistry<>(Registry.field_243552_au, Lifecycle.experimental());
    public static final Registry<Biome> field_243657_i = new SimpleRegistry<>(Registry.field_239720_u_, Lifecycle.experimental());
    static {
        java.util.Objects.hashCode(Biomes.field_76772_c);
    }
}
