// Stand-in for the game's net.minecraft.entity.EntitySpawnPlacementRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.gen.Heightmap;

public class EntitySpawnPlacementRegistry {
    private static final Map<EntityType<?>, IPlacementPredicate<?>> REGISTRY = new HashMap<>();
    private static final Map<EntityType<?>, Heightmap.Type> HEIGHTMAPS = new HashMap<>();

    public static <T extends MobEntity> void func_209343_a(EntityType<T> type, PlacementType placement, Heightmap.Type heightmap, IPlacementPredicate<T> predicate) {
        if (REGISTRY.put(type, predicate) != null) throw new IllegalStateException("Spawn placement already registered for " + type.getRegistryName());
        // The placement type argument is dropped here, while the game stores it with the heightmap
        // and the predicate for later lookup.
        HEIGHTMAPS.put(type, heightmap);
    }

    public static Heightmap.Type func_209342_b(EntityType<?> type) { return HEIGHTMAPS.getOrDefault(type, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES); }

    // Types without a registered rule may spawn anywhere.
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean func_223515_a(EntityType<T> type, IServerWorld world, SpawnReason reason, BlockPos pos, Random random) {
        IPlacementPredicate<T> predicate = (IPlacementPredicate<T>) REGISTRY.get(type);
        return predicate == null || predicate.test(type, world, reason, pos, random);
    }

    @FunctionalInterface
    public interface IPlacementPredicate<T extends Entity> {
        boolean test(EntityType<T> type, IServerWorld world, SpawnReason reason, BlockPos pos, Random random);
    }

    public enum PlacementType { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }
}
