// Stand-in for the game's net.minecraftforge.event.world.BiomeLoadingEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.world;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on MinecraftForge.EVENT_BUS once per biome; the host reads back getGeneration().getFeatures(stage)
 * and getSpawns().getSpawner(classification) after the post.
 */
public class BiomeLoadingEvent extends Event {
    private final ResourceLocation name;
    private final Biome.Category category;
    private final BiomeGenerationSettingsBuilder gen;
    private final MobSpawnInfoBuilder spawns;

    public BiomeLoadingEvent(ResourceLocation name, Biome.Category category, BiomeGenerationSettingsBuilder gen, MobSpawnInfoBuilder spawns) {
        this.name = name;
        this.category = category;
        this.gen = gen;
        this.spawns = spawns;
    }

    public ResourceLocation getName() {
        return name;
    }

    public Biome.Category getCategory() {
        return category;
    }

    public BiomeGenerationSettingsBuilder getGeneration() {
        return gen;
    }

    public MobSpawnInfoBuilder getSpawns() {
        return spawns;
    }
}
