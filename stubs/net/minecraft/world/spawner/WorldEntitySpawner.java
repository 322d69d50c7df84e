// Stand-in for the game's net.minecraft.world.spawner.WorldEntitySpawner (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.spawner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;

// Plain natural spawning, once per world tick: for each category under its cap (none hostile on peaceful, the others only
// every 400 ticks), one try per player at a random surface spot 24..64 blocks away. The choice comes from the biome's
// spawners as changed by Forge's PotentialSpawns; the type's placement rule, Forge's CheckSpawn and free space decide.
public final class WorldEntitySpawner {
    private static final Map<EntityClassification, Integer> CAPS = new EnumMap<>(EntityClassification.class);

    static {
        CAPS.put(EntityClassification.MONSTER, 70);
        CAPS.put(EntityClassification.CREATURE, 10);
        CAPS.put(EntityClassification.AMBIENT, 15);
        CAPS.put(EntityClassification.WATER_CREATURE, 5);
        CAPS.put(EntityClassification.WATER_AMBIENT, 20);
    }

    private WorldEntitySpawner() {
    }

    public static void spawn(ServerWorld world) {
        List<ServerPlayerEntity> players = world.func_217369_A();
        if (players.isEmpty()) return;
        for (Map.Entry<EntityClassification, Integer> cap : CAPS.entrySet()) {
            EntityClassification kind = cap.getKey();
            // Every category but monsters waits for the 400-tick mark here; in the game only
            // creatures do, and the rest try each tick.
            if (kind == EntityClassification.MONSTER ? world.func_175659_aa() == Difficulty.PEACEFUL : world.func_82737_E() % 400L != 0L) continue;
            int count = 0;
            for (Entity e : world.func_241136_z_()) if (e.func_200600_R().func_220339_d() == kind) count++;
            // The cap scales with the player count here, whereas the game scales it by the number
            // of spawnable chunks divided by 289.
            if (count >= cap.getValue() * players.size()) continue;
            for (ServerPlayerEntity player : players) if (!player.func_175149_v()) tryNear(world, player, kind);
        }
    }

    private static void tryNear(ServerWorld world, ServerPlayerEntity player, EntityClassification kind) {
        Random rand = world.field_73012_v;
        double angle = rand.nextDouble() * 2 * Math.PI;
        int distance = 24 + rand.nextInt(41);
        int x = (int) Math.floor(player.func_226277_ct_() + Math.cos(angle) * distance), z = (int) Math.floor(player.func_226281_cx_() + Math.sin(angle) * distance);
        BlockPos column = new BlockPos(x, 0, z);
        WorldEvent.PotentialSpawns event = new WorldEvent.PotentialSpawns(world, kind, column, new ArrayList<>(world.func_226691_t_(column).func_242433_b().func_242559_a(kind)));
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        MobSpawnInfo.Spawners pick = pick(event.getList(), rand);
        if (pick == null) return;
        int group = pick.field_242589_d + rand.nextInt(Math.max(pick.field_242590_e - pick.field_242589_d, 0) + 1);
        for (int i = 0; i < group; i++) spawnOne(world, player, pick.field_242588_c, x + rand.nextInt(6) - rand.nextInt(6), z + rand.nextInt(6) - rand.nextInt(6));
    }

    private static MobSpawnInfo.Spawners pick(List<MobSpawnInfo.Spawners> options, Random rand) {
        int total = 0;
        for (MobSpawnInfo.Spawners s : options) total += Math.max(s.field_76292_a, 0);
        if (total <= 0) return null;
        int roll = rand.nextInt(total);
        for (MobSpawnInfo.Spawners s : options) if ((roll -= Math.max(s.field_76292_a, 0)) < 0) return s;
        return null;
    }

    private static void spawnOne(ServerWorld world, ServerPlayerEntity player, EntityType<?> type, int x, int z) {
        // The height comes from the type's heightmap, so mobs only land on the surface, whereas
        // the game picks a random height below it.
        int y = world.func_201676_a(EntitySpawnPlacementRegistry.func_209342_b(type), x, z);
        BlockPos pos = new BlockPos(x, y, z);
        if (y <= 0 || player.func_70092_e(x + 0.5, y, z + 0.5) < 24 * 24 || !world.func_175723_af().func_177746_a(pos)) return;
        if (!EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, pos, world.field_73012_v)) return;
        Entity entity = type.func_200721_a(world);
        if (!(entity instanceof MobEntity)) return;
        MobEntity mob = (MobEntity) entity;
        mob.func_70012_b(x + 0.5, y, z + 0.5, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        if (ForgeEventFactory.canEntitySpawn(mob, world, x + 0.5, y, z + 0.5, null, SpawnReason.NATURAL) == Event.Result.DENY) return;
        if (!world.func_226669_j_(mob) || world.func_72953_d(mob.func_174813_aQ())) return;
        mob.func_213386_a(world, world.func_175649_E(pos), SpawnReason.NATURAL, null, null);
        world.func_217376_c(mob);
    }
}
