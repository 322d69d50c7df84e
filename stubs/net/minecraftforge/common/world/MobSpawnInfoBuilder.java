// Stand-in for the game's net.minecraftforge.common.world.MobSpawnInfoBuilder (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.world.biome.MobSpawnInfo;

/** The biome's spawn lists per classification, as handed to BiomeLoadingEvent; the host reads them back. */
public class MobSpawnInfoBuilder {
    private final Map<EntityClassification, List<MobSpawnInfo.Spawners>> spawners = new EnumMap<>(EntityClassification.class);

    public MobSpawnInfoBuilder(Map<EntityClassification, List<MobSpawnInfo.Spawners>> original) {
        original.forEach((classification, list) -> spawners.put(classification, new ArrayList<>(list)));
    }

    public List<MobSpawnInfo.Spawners> getSpawner(EntityClassification type) {
        return spawners.computeIfAbsent(type, t -> new ArrayList<>());
    }
}
