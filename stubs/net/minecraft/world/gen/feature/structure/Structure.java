// Stand-in for the game's net.minecraft.world.gen.feature.structure.Structure (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.structure;

import com.mojang.serialization.Codec;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraftforge.registries.ForgeRegistryEntry;

// Only the identity of a structure type is modelled; chunks hold their starts and references (see Chunk).
public class Structure<C extends IFeatureConfig> extends ForgeRegistryEntry<Structure<?>> {
    public static final Structure<NoFeatureConfig> field_236367_c_ = named("mineshaft");
    public static final Structure<NoFeatureConfig> field_236375_k_ = named("stronghold");
    public static final Structure<NoFeatureConfig> field_236378_n_ = named("fortress");
    public static final Structure<NoFeatureConfig> field_236381_q_ = named("village");

    public Structure(Codec<C> codec) {
    }

    private static Structure<NoFeatureConfig> named(String name) {
        Structure<NoFeatureConfig> structure = new Structure<>(NoFeatureConfig.field_236558_a_);
        structure.setRegistryName(new ResourceLocation("minecraft", name));
        return structure;
    }
}
