// Stand-in for the game's net.minecraft.world.biome.MobSpawnInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;

/**
 * Holds only the spawner lists per classification, while the game's class also has creature spawn
 * probability, spawn costs and a player-spawn flag.
 */
public class MobSpawnInfo {
    private final Map<EntityClassification, List<MobSpawnInfo.Spawners>> spawners;

    MobSpawnInfo(Map<EntityClassification, List<MobSpawnInfo.Spawners>> spawners) { this.spawners = spawners; }

    public List<MobSpawnInfo.Spawners> func_242559_a(EntityClassification classification) { return spawners.getOrDefault(classification, Collections.emptyList()); }

    /**
     * Unlike the game's Spawners, this does not extend WeightedRandom.Item.
     */
    public static class Spawners {
        public final EntityType<?> field_242588_c;
        public final int field_76292_a;
        public final int field_242589_d;
        public final int field_242590_e;

        public Spawners(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.field_242588_c = type;
            this.field_76292_a = weight;
            this.field_242589_d = minCount;
            this.field_242590_e = maxCount;
        }
    }

    public static class Builder {
        protected final Map<EntityClassification, List<MobSpawnInfo.Spawners>> field_242567_a = new LinkedHashMap<>();

        public Builder() { for (EntityClassification c : EntityClassification.values()) field_242567_a.put(c, new ArrayList<>()); }

        public MobSpawnInfo.Builder func_242575_a(EntityClassification classification, MobSpawnInfo.Spawners spawner) {
            field_242567_a.get(classification).add(spawner);
            return this;
        }

        public MobSpawnInfo func_242577_b() {
            Map<EntityClassification, List<MobSpawnInfo.Spawners>> copy = new LinkedHashMap<>();
            field_242567_a.forEach((c, list) -> copy.put(c, Collections.unmodifiableList(new ArrayList<>(list))));
            return new MobSpawnInfo(copy);
        }
    }
}
