/*
 * Checks the mod's world generation on a running test server: each test confirms through the biome
 * registry that a configured feature sits in a biome's decoration stage, lays out blocks in its
 * own distant patch of the overworld, places the feature there and counts what appears. Features
 * are fetched by id under the fenlelin namespace and placed with a seeded Random, or with a rigged
 * subclass that fixes chance rolls so one outcome is checked at a time. Tests share the overworld
 * and the server's game rules, so each uses separate coordinates and the sapling test resets the
 * tick speed it raises.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.DragonsBloodLog;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModCoquina;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.world.StructurePlacementData;
import com.fenlelin.world.StructureSafeLakes;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ComposterBlock;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage.Decoration;
import net.minecraft.world.gen.feature.BlockStateFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.DecoratedFeatureConfig;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;

/** World generation with the default config: features joined to biomes on loading, and each placed on a prepared region. */
class WorldGenTest {
    static ConfiguredFeature<?, ?> feature(String id) {
        // Ids are given without a namespace, as in feature("silver_ore"), because the lookup adds
        // fenlelin itself.
        return WorldGenRegistries.field_243653_e.func_82594_a(new ResourceLocation("fenlelin", id));
    }

    static boolean inBiome(String biome, Decoration stage, ConfiguredFeature<?, ?> feature) {
        // The biome's generation settings hold one list of feature suppliers per decoration stage,
        // indexed by the stage's ordinal.
        List<List<Supplier<ConfiguredFeature<?, ?>>>> stages = WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation(biome)).func_242440_e().func_242498_c();
        // The size check keeps a stage past the end of the list from throwing; the match is by
        // identity, so the biome must hold the very instance registered under that id, not an
        // equal copy.
        return stages.size() > stage.ordinal() && stages.get(stage.ordinal()).stream().anyMatch(s -> s.get() == feature);
    }

    static void tickSpeed(int speed) {
        // The rule lives on the server, so a value set here carries into later tests until it is
        // set again.
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223610_m).func_234909_b_(speed, TestGame.server());
    }

    static boolean place(ServerWorld world, ConfiguredFeature<?, ?> feature, Random random, int x, int y, int z) {
        // Returns the feature's own report of whether it placed anything; the origin is passed as
        // given, so the features that find their own height are called with y 0 in these tests.
        return feature.func_242765_a(world, world.func_72863_F().func_201711_g(), random, new BlockPos(x, y, z));
    }

    /** A random whose gate roll (nextFloat) always passes. */
    static Random passing(long seed) {
        // Only nextFloat is replaced; every other draw still comes from the seed, so the shape of
        // what gets placed stays reproducible.
        return new Random(seed) {
            @Override public float nextFloat() { return 0f; }
        };
    }

    /** A random where only the given kind's structure chance roll passes; nextBoolean (burned wickerman) is fixed. */
    static Random only(int kind, boolean burned) {
        return new Random(11) {
            // Counts nextDouble calls on this instance, so each placement needs a fresh Random
            // from only.
            int rolls;
            // The call whose index equals kind returns 0 and every other returns 1: only(2, false)
            // gives 1, 1, 0, then 1 for every later roll.
            @Override public double nextDouble() { return rolls++ == kind ? 0d : 1d; }
            // Fixed for every call, so a wickerman case is either always burned or never.
            @Override public boolean nextBoolean() { return burned; }
        };
    }

    static void fill(World world, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        // Both corners are included, so 0 to 15 on x and z covers a full 16 by 16 patch.
        for (BlockPos pos : BlockPos.func_191531_b(x0, y0, z0, x1, y1, z1)) world.func_180501_a(pos.func_185334_h(), block.func_176223_P(), 2);
    }

    static void set(World world, int x, int y, int z, Block block) {
        world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 2);
    }

    static int count(World world, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        int n = 0;
        // Matches by block rather than by full state, so states with different properties of the
        // same block all count.
        for (BlockPos pos : BlockPos.func_191531_b(x0, y0, z0, x1, y1, z1)) if (world.func_180495_p(pos).func_203425_a(block)) n++;
        return n;
    }

    @Test
    void oresJoinOverworldBiomesAndTheGatePlacesThemOnlyInAllowedDimensions() {
        ServerWorld overworld = TestGame.overworld(), nether = TestGame.server().func_71218_a(World.field_234919_h_);
        for (String ore : new String[] {"silver", "amethyst", "garnet", "opal", "salt"}) {
            assertTrue(inBiome("minecraft:plains", Decoration.UNDERGROUND_ORES, feature(ore + "_ore")), ore);
            assertFalse(inBiome("minecraft:nether_wastes", Decoration.UNDERGROUND_ORES, feature(ore + "_ore")), ore);
        }
        // Both worlds get the same 16 by 140 by 16 stone column at the origin chunk, so any
        // difference comes from the dimension gate and not from missing host rock.
        fill(overworld, 0, 1, 0, 15, 140, 15, Blocks.field_150348_b);
        fill(nether, 0, 1, 0, 15, 140, 15, Blocks.field_150348_b);
        // Seed 3 makes the veins repeatable, so the band checks below see the same blocks on every
        // run.
        assertTrue(place(overworld, feature("silver_ore"), new Random(3), 0, 0, 0));
        Block silver = ModBlocks.SILVER_ORE.get();
        // Veins start at y 10..127 and reach one block around the start.
        assertTrue(count(overworld, 0, 9, 0, 15, 128, 15, silver) > 0);
        assertEquals(0, count(overworld, 0, 1, 0, 15, 8, 15, silver) + count(overworld, 0, 129, 0, 15, 140, 15, silver));
        // Only minecraft:overworld is in the default dimension list.
        assertFalse(place(nether, feature("silver_ore"), new Random(3), 0, 0, 0));
        // The nether stone stays untouched, showing that the false result really meant nothing was
        // placed.
        assertEquals(0, count(nether, 0, 1, 0, 15, 140, 15, silver));
    }

    @Test
    void treesJoinTheirBiomesGrowOnGrassAndWildOnesRollTheGateChance() {
        ServerWorld world = TestGame.overworld();
        assertTrue(inBiome("minecraft:forest", Decoration.VEGETAL_DECORATION, feature("elder_forest")));
        assertTrue(inBiome("minecraft:savanna", Decoration.VEGETAL_DECORATION, feature("juniper_wild")));
        assertTrue(inBiome("minecraft:taiga", Decoration.VEGETAL_DECORATION, feature("cypress_wild")));
        assertFalse(inBiome("minecraft:plains", Decoration.VEGETAL_DECORATION, feature("juniper_wild")));
        // Each row pairs a trunk block with a leaf block, in the same order as ids below.
        Block[][] trees = {{ModBlocks.ELDER_WOOD.get(), ModBlocks.ELDER_LEAVES.get()}, {ModTreeBlocks.JUNIPER.log.get(), ModTreeBlocks.JUNIPER.leaves.get()},
                {ModTreeBlocks.CYPRESS.log.get(), ModTreeBlocks.CYPRESS.leaves.get()}, {ModTreeBlocks.DRAGONS_BLOOD.log.get(), ModTreeBlocks.DRAGONS_BLOOD.leaves.get()}};
        String[] ids = {"elder", "juniper", "cypress", "dragons_blood"};
        for (int i = 0; i < ids.length; i++) {
            // Sites sit 32 apart on x (1000, 1032, 1064, 1096), so one crown cannot reach the next
            // site's leaf box.
            int x = 1000 + 32 * i;
            set(world, x, 64, 0, Blocks.field_196658_i);
            assertTrue(place(world, feature(ids[i]), new Random(i), x, 65, 0), ids[i]);
            // The origin is the block above the grass, and the trunk block must stand exactly
            // there.
            assertTrue(world.func_180495_p(new BlockPos(x, 65, 0)).func_203425_a(trees[i][0]), ids[i]);
            // Leaves are sought in an 11 by 16 by 11 box around the trunk, from y 65 to 80.
            assertTrue(count(world, x - 5, 65, -5, x + 5, 80, 5, trees[i][1]) > 0, ids[i]);
        }
        // x 1096 is the dragons_blood site (i = 3); its generated log must carry NATURAL as true.
        assertTrue(world.func_180495_p(new BlockPos(1096, 65, 0)).func_177229_b(DragonsBloodLog.NATURAL));
        // A tree needs soil: on stone nothing grows.
        set(world, 1200, 64, 0, Blocks.field_150348_b);
        // Seed 1 is the same seed the juniper site used above, so only the stone differs from the
        // case that grew.
        assertFalse(place(world, feature("juniper"), new Random(1), 1200, 65, 0));
        // Wild juniper (chance 0.01) on a grass chunk: a failed roll places nothing, a passed one grows a tree.
        fill(world, 1280, 64, 0, 1295, 64, 15, Blocks.field_196658_i);
        // nextFloat returns 0.5, above the 0.01 chance, so the gate fails; y 0 is given yet logs
        // are later sought at y 65 to 70, so the wild feature finds the grass height itself.
        assertFalse(place(world, feature("juniper_wild"), new Random(5) { @Override public float nextFloat() { return 0.5f; } }, 1280, 0, 0));
        assertEquals(0, count(world, 1280, 65, 0, 1295, 70, 15, ModTreeBlocks.JUNIPER.log.get()));
        // passing(5) keeps seed 5 for every draw but the gate roll, which returns 0 and so falls
        // under 0.01.
        assertTrue(place(world, feature("juniper_wild"), passing(5), 1280, 0, 0));
        assertTrue(count(world, 1280, 65, 0, 1295, 70, 15, ModTreeBlocks.JUNIPER.log.get()) > 0);
    }

    @Test
    void saplingsGrowIntoTheModsTreesPotAndCompost() {
        ServerWorld world = TestGame.overworld();
        // A high tick speed makes 300 ticks enough for each sapling to grow; being server-wide, it
        // is set to 3 again right after.
        tickSpeed(4096);
        Block[][] saplings = {{ModBlocks.ELDER_SAPLING.get(), ModBlocks.ELDER_WOOD.get()}, {ModTreeBlocks.JUNIPER.sapling.get(), ModTreeBlocks.JUNIPER.log.get()},
                {ModTreeBlocks.CYPRESS.sapling.get(), ModTreeBlocks.CYPRESS.log.get()}, {ModTreeBlocks.DRAGONS_BLOOD.sapling.get(), ModTreeBlocks.DRAGONS_BLOOD.log.get()}};
        // Saplings stand on grass at x 2000, 2032, 2064 and 2096, each checked later for the log
        // in its row.
        for (int i = 0; i < saplings.length; i++) {
            set(world, 2000 + 32 * i, 64, 0, Blocks.field_196658_i);
            world.func_180501_a(new BlockPos(2000 + 32 * i, 65, 0), saplings[i][0].func_176223_P(), 2);
        }
        // A juniper whose trunk is blocked by stone stays a sapling.
        set(world, 2200, 64, 0, Blocks.field_196658_i);
        set(world, 2200, 65, 0, ModTreeBlocks.JUNIPER.sapling.get());
        set(world, 2200, 66, 0, Blocks.field_150348_b);
        TestGame.tick(300);
        tickSpeed(3);
        for (int i = 0; i < saplings.length; i++)
            assertTrue(world.func_180495_p(new BlockPos(2000 + 32 * i, 65, 0)).func_203425_a(saplings[i][1]), saplings[i][0].getRegistryName().toString());
        // After the same 300 ticks the blocked sapling is still in place and no tree replaced it.
        assertTrue(world.func_180495_p(new BlockPos(2200, 65, 0)).func_203425_a(ModTreeBlocks.JUNIPER.sapling.get()));

        // A juniper sapling used on an empty flower pot pots it.
        ServerPlayerEntity player = TestGame.player("Potter", 2300.5, 65, 0.5);
        BlockPos pot = new BlockPos(2301, 65, 0);
        world.func_180501_a(pot, Blocks.field_150457_bL.func_176223_P(), 3);
        // Two saplings are held so the stack count afterwards shows exactly one was used.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModTreeBlocks.JUNIPER.sapling.get(), 2));
        // The hit result aims at the pot's own position on its UP face.
        player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(pot), Direction.UP, pot, false));
        assertTrue(world.func_180495_p(pot).func_203425_a(ModTreeBlocks.POTTED_JUNIPER.get()));
        assertEquals(1, player.func_184614_ca().func_190916_E());
        // Each listed item must map to a 0.3 chance in the composter's shared table, looked up by
        // the item behind each provider.
        for (IItemProvider item : new IItemProvider[] {ModBlocks.ELDER_SAPLING.get(), ModBlocks.ELDER_LEAVES.get(), ModItems.ELDERBERRIES.get(),
                ModItems.JUNIPER_BERRIES.get(), ModTreeBlocks.CYPRESS.sapling.get(), ModTreeBlocks.JUNIPER.leaves.get(), ModTreeBlocks.DRAGONS_BLOOD.leaves.get()})
            assertEquals(0.3f, ComposterBlock.field_220299_b.getFloat(item.func_199767_j()));
    }

    @Test
    void coquinaReplacesSandUnderTheSeaAndMossHangsFromTheFirstFace() {
        ServerWorld world = TestGame.overworld();
        // The expected value is just biome != plains: beach and ocean list coquina in this stage,
        // plains does not.
        for (String biome : new String[] {"beach", "ocean", "plains"})
            assertEquals(!biome.equals("plains"), inBiome("minecraft:" + biome, Decoration.LOCAL_MODIFICATIONS, feature("coquina")), biome);
        // Twenty layers of sand (y 40 to 59) under three of water (y 60 to 62) across one 16 by 16
        // patch make the sea floor.
        fill(world, 3000, 40, 0, 3015, 59, 15, Blocks.field_150354_m);
        fill(world, 3000, 60, 0, 3015, 62, 15, Blocks.field_150355_j);
        assertTrue(place(world, feature("coquina"), passing(7), 3000, 0, 0));
        // The count spans sand and water alike; any coquina at all passes, since passing(7) forces
        // the chance roll.
        int coquina = count(world, 3000, 40, 0, 3015, 62, 15, ModCoquina.RAW.get());
        assertTrue(coquina > 0);
        // Only sand is replaced: the water above stays.
        assertEquals(16 * 3 * 16, count(world, 3000, 60, 0, 3015, 62, 15, Blocks.field_150355_j));

        assertTrue(inBiome("minecraft:swamp", Decoration.VEGETAL_DECORATION, feature("spanish_moss")));
        assertFalse(inBiome("minecraft:forest", Decoration.VEGETAL_DECORATION, feature("spanish_moss")));
        // The chunk's centre column is (3208, 3208 + z); a stone face beside it at y 70 holds a strand of five.
        set(world, 3209, 70, 8, Blocks.field_150348_b);
        // Origin x 3203, z 4 lies in the chunk starting at (3200, 0), whose centre column x 3208,
        // z 8 is next to the stone at x 3209.
        assertTrue(place(world, feature("spanish_moss"), new Random(1), 3203, 0, 4));
        // Only the centre column from y 60 to 80 is counted; with y 66 holding moss and y 65 left
        // empty, the strand stops above 65.
        assertEquals(5, count(world, 3208, 60, 8, 3208, 80, 8, ModBlocks.SPANISH_MOSS.get()));
        assertTrue(world.func_180495_p(new BlockPos(3208, 66, 8)).func_203425_a(ModBlocks.SPANISH_MOSS.get()));
        assertTrue(world.func_175623_d(new BlockPos(3208, 65, 8)));
    }

    @Test
    void eachSurfaceStructureIsPlacedOnLevelGroundAndRecorded() {
        ServerWorld world = TestGame.overworld();
        assertTrue(inBiome("minecraft:desert", Decoration.TOP_LAYER_MODIFICATION, feature("legacy_surface_structures")));
        // Kinds in order: wickerman, burned wickerman, stone circle, menhir, cambion home, medium cambion home.
        int[] kinds = {0, 0, 1, 2, 3, 4};
        // Case i uses kinds[i] as the index of its one passing roll, so cases 0 and 1 both pick
        // roll 0 and differ only in nextBoolean.
        for (int i = 0; i < kinds.length; i++) {
            // Sites are 64 apart on x (4000 to 4320), so the 41-wide patches from x - 20 to x + 20
            // never touch.
            int x = 4000 + 64 * i, kind = kinds[i];
            boolean burned = i == 1;
            // Dirt from y 66 to 69 under grass at y 70 gives level ground over 41 by 41 blocks.
            fill(world, x - 20, 66, 3980, x + 20, 69, 4020, Blocks.field_150346_d);
            fill(world, x - 20, 70, 3980, x + 20, 70, 4020, Blocks.field_196658_i);
            // The origin is offset to x + 5, z 4007 inside the patch, with y 0 left to the
            // feature.
            assertTrue(place(world, feature("legacy_surface_structures"), only(kind, burned), x + 5, 0, 4007), "case " + i);
            int built = 0;
            // The scan covers x - 15 to x + 15 and z 3985 to 4015, from y 69 up to 90.
            for (BlockPos pos : BlockPos.func_191531_b(x - 15, 69, 3985, x + 15, 90, 4015)) {
                BlockState state = world.func_180495_p(pos);
                // A block counts as built unless it passes the first check or is the prepared
                // grass or dirt.
                if (!state.func_196958_f() && !state.func_203425_a(Blocks.field_196658_i) && !state.func_203425_a(Blocks.field_150346_d)) built++;
            }
            assertTrue(built > 0, "case " + i);
            // The recorded bounds must overlap the 4 by 4 column at (x, 4000) between y 69 and 90.
            assertTrue(StructurePlacementData.get(world).intersects(new MutableBoundingBox(x, 69, 4000, x + 3, 90, 4003)), "case " + i);
            // Only case 0, the unburned wickerman, leaves a villager in the wide box; every other
            // case must leave none.
            assertEquals(i == 0, !world.func_175647_a(VillagerEntity.class, new AxisAlignedBB(x - 20, 60, 3980, x + 20, 100, 4020), null).isEmpty(), "case " + i);
        }
        // No structure on ground under water, nor with a footprint corner three blocks up; two up is still level.
        fill(world, 4600, 66, 3980, 4640, 70, 4020, Blocks.field_196658_i);
        set(world, 4608, 71, 4000, Blocks.field_150355_j);
        // only(1, false) passes roll 1, the stone circle of case 2, for each of the three tries
        // here.
        assertFalse(place(world, feature("legacy_surface_structures"), only(1, false), 4608, 0, 4000));
        set(world, 4608, 71, 4000, Blocks.field_150350_a);
        // The raised corner is the origin plus 6 on x and z; grass from y 71 to 73 puts its top
        // three above the y 70 surface.
        fill(world, 4614, 71, 4006, 4614, 73, 4006, Blocks.field_196658_i);
        assertFalse(place(world, feature("legacy_surface_structures"), only(1, false), 4608, 0, 4000));
        set(world, 4614, 73, 4006, Blocks.field_150350_a);
        // With the column cut to y 72 the corner is two up, which still counts as level, so this
        // placement succeeds.
        assertTrue(place(world, feature("legacy_surface_structures"), only(1, false), 4608, 0, 4000));
        // Spans x and z 3985 to 4015 above the grass where case 0 stood; the reloaded store must
        // still intersect it further down.
        MutableBoundingBox area = new MutableBoundingBox(3985, 71, 3985, 4015, 90, 4015);

        // Biome loading re-points a (decorated) vanilla lake at the structure-safe lake.
        ConfiguredFeature<?, ?> lake = Feature.field_202289_ai.func_225566_b_(new BlockStateFeatureConfig(Blocks.field_150355_j.func_176223_P())).func_242728_a();
        // A vanilla lake, decorated, goes into a fresh builder, so index 0 of its LAKES stage is
        // that lake.
        BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder(List.of());
        generation.func_242513_a(Decoration.LAKES, lake);
        // Posting the loading event on the Forge bus lets the mod's subscribed handler rewrite the
        // builder's features, as when a biome loads.
        MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(new ResourceLocation("minecraft:plains"), Biome.Category.PLAINS, generation, new MobSpawnInfoBuilder(new java.util.HashMap<>())));
        // The stage entry is still a decorated feature; its config's inner supplier gives the
        // feature that actually places the lake.
        ConfiguredFeature<?, ?> safe = ((DecoratedFeatureConfig) generation.getFeatures(Decoration.LAKES).get(0).get().field_222738_b).field_214689_a.get();
        assertTrue(safe.field_222737_a instanceof StructureSafeLakes);
        // At (4000, 80, 4000), over the structure ground, the safe lake must refuse and leave no
        // water in the 41 by 21 by 41 box.
        assertFalse(place(world, safe, new Random(2), 4000, 80, 4000));
        assertEquals(0, count(world, 3980, 60, 3980, 4020, 80, 4020, Blocks.field_150355_j));
        // Plain dirt at (5000, 5000), far from any recorded bounds, is the control where the same
        // seed does place water.
        fill(world, 5000, 60, 5000, 5015, 70, 5015, Blocks.field_150346_d);
        assertTrue(place(world, safe, new Random(2), 5000, 80, 5000));
        assertTrue(count(world, 5000, 60, 5000, 5015, 70, 5015, Blocks.field_150355_j) > 0);

        // The bounds store saves each box and drops malformed entries when read back.
        CompoundNBT saved = StructurePlacementData.get(world).func_189551_b(new CompoundNBT());
        // A six-int entry spanning 9000 to 9010 on x and z is appended by hand to the saved list.
        saved.func_150295_c("bounds", 11).add(new IntArrayNBT(new int[] {9000, 10, 9000, 9010, 300, 9010}));
        // A new store filled only from the saved compound, so its answers come from the NBT alone.
        StructurePlacementData read = new StructurePlacementData();
        read.func_76184_a(saved);
        assertTrue(read.intersects(area));
        // This box lies inside the appended entry's span, so false here shows that entry was not
        // kept on reading.
        assertFalse(read.intersects(new MutableBoundingBox(9000, 20, 9000, 9005, 30, 9005)));
    }
}
