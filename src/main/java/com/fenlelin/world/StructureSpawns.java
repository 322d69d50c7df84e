package com.fenlelin.world;

import com.fenlelin.registry.ModCreatures;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.function.BiFunction;

import net.minecraft.entity.EntityClassification;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The structure-reactive spawn adapter. On each {@link WorldEvent.PotentialSpawns} it
 * re-derives the spawn additions from the live world: the creatures built for a structure
 * are offered only while that structure is at the target position. Eligibility and the roll
 * gate live in the pure StructureSpawnRules; this class only reads the world and reports the
 * location.
 */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class StructureSpawns {

    @SubscribeEvent
    public static void potentialSpawns(WorldEvent.PotentialSpawns event) {
        // only the monster pass on a server world is the hook
        if (event.getType() != EntityClassification.MONSTER
                || (event.getWorld() instanceof ServerWorld) == false
                || ModCreatures.STRUCTURE_SPAWNS.get() == false) {
            return;
        }
        ServerWorld world = (ServerWorld) event.getWorld();
        // Each site is judged on its own and may append its own pool. Fortresses need the nether
        // and the overworld phases are disjoint, so at most one site passes per event.
        for (StructureSpawnRules.Site site : StructureSpawnRules.Site.values()) {
            // The world flags are checked first, so the random draw and the chunk scan happen only
            // for an eligible site. The arguments follow eligible's order: overworld, nether, day,
            // raining, moon phase.
            if (StructureSpawnRules.eligible(site, world.func_234923_W_() == World.field_234918_g_, world.func_234923_W_() == World.field_234919_h_, world.func_72935_r(), world.func_72896_J(), world.func_242414_af()) == false) {
                continue;
            }
            // the shared roll over 0-99
            if (StructureSpawnRules.passesRoll(world.field_73012_v.nextInt(100)) == false) {
                continue;
            }
            // Containment runs last because it may read one chunk per reference mark.
            if (inside(world, event.getPos(), structure(site)) == false) {
                continue;
            }
            for (StructureSpawnRules.Entry entry : StructureSpawnRules.pool(site)) {
                // skip any entry whose creature is disabled
                if (ModCreatures.structureCreatureEnabled(entry.creature) == false) {
                    continue;
                }
                // Weight and the zero-to-one group size are taken unchanged from the rules entry.
                event.getList().add(new MobSpawnInfo.Spawners(ModCreatures.structureCreature(entry.creature), entry.weight, entry.minCount, entry.maxCount));
            }
        }
    }

    private static Structure<?> structure(StructureSpawnRules.Site site) {
        switch (site) {
            case FORTRESS:
                return Structure.field_236378_n_;
            case STRONGHOLD:
                return Structure.field_236375_k_;
            case VILLAGE:
                return Structure.field_236381_q_;
            case MINESHAFT:
                return Structure.field_236367_c_;
            default:
                throw new AssertionError(site);
        }
    }

    /**
     * The uncached containment check over the world's loaded chunks: true only when a
     * valid structure start of the given type covers the position -- not a mere reference
     * mark -- both with its overall bounds and with at least one piece.
     */
    static boolean inside(ServerWorld world, BlockPos pos, Structure<?> structure) {
        return inside(pos, structure, (BiFunction<Integer, Integer, Chunk>) world.func_72863_F()::func_225313_a);
    }

    /**
     * The loaded-chunk core: chunks that are not available yield null and count as no
     * containment. The reference marks of the position's chunk lead, via their start
     * positions, to the owning chunks, whose start data is the truth.
     */
    static boolean inside(BlockPos pos, Structure<?> structure, BiFunction<Integer, Integer, Chunk> loadedChunk) {
        // The shift floors block coordinates to chunk coordinates, also for negatives: x = -17
        // gives chunk -2, and x = 15 gives chunk 0.
        Chunk chunk = loadedChunk.apply(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        if (chunk == null) {
            return false;
        }
        // No reference set means no structure of this type is marked in the position's chunk.
        LongSet references = chunk.func_201604_d().get(structure);
        if (references == null) {
            return false;
        }
        for (LongIterator it = references.iterator(); it.hasNext() == true;) {
            long packed = it.next();
            // Each mark packs the chunk coordinates of the chunk that holds the structure start.
            ChunkPos start = new ChunkPos(packed);
            Chunk owning = loadedChunk.apply(start.field_77276_a, start.field_77275_b);
            // An unavailable owning chunk only rules out this mark; the remaining marks are still
            // tried.
            if (owning == null) {
                continue;
            }
            StructureStart<?> data = owning.func_230342_a_(structure);
            if (data == null || data.func_75069_d() == false) {
                // a mark whose start is missing or invalid is not containment
                continue;
            }
            // The overall box can span gaps between pieces, so the position counts only when a
            // piece box holds it too. The box test comes first as the quicker reject.
            if (data.func_75071_a().func_175898_b(pos) && data.func_186161_c().stream().anyMatch(piece -> piece.func_74874_b().func_175898_b(pos))) {
                return true;
            }
        }
        return false;
    }

    private StructureSpawns() {}
}
