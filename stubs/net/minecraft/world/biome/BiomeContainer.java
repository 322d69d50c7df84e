// Stand-in for the game's net.minecraft.world.biome.BiomeContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import net.minecraft.util.registry.Registry;

// 4x4x64 biome cells of a chunk, index y << 4 | z << 2 | x.
public class BiomeContainer {
    private final Registry<Biome> field_227052_e_;
    private final Biome[] field_227054_f_;

    public BiomeContainer(Registry<Biome> registry, Biome[] biomes) {
        this.field_227052_e_ = registry;
        this.field_227054_f_ = biomes;
    }

    public int[] func_227055_a_() {
        int[] ids = new int[field_227054_f_.length];
        for (int i = 0; i < ids.length; i++) ids[i] = field_227052_e_.func_148757_b(field_227054_f_[i]);
        return ids;
    }

    public Biome func_225526_b_(int x, int y, int z) {
        return field_227054_f_[Math.min(Math.max(y, 0), 63) << 4 | (z & 3) << 2 | (x & 3)];
    }
}
