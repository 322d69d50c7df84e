/*
 * Writes five fenlelin TOML files into a fresh config directory before a dedicated server starts
 * from it, then checks each setting through the behaviour it drives. The checks cover ore, tree,
 * moss and coquina placement in the overworld and nether, the structure kind picked and the
 * structure on/off switch, biome spawn weights, structure spawn flags, the Wednesday ritual and
 * the skeleton key's use count. All tests share the one server started in start and the static
 * config path. The structure test rewrites its file and reloads it mid-test, and block filling,
 * counting and feature placement come from WorldGenTest.
 */
package com.fenlelin;

import static com.fenlelin.WorldGenTest.count;
import static com.fenlelin.WorldGenTest.feature;
import static com.fenlelin.WorldGenTest.fill;
import static com.fenlelin.WorldGenTest.inBiome;
import static com.fenlelin.WorldGenTest.place;
import static com.fenlelin.WorldGenTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.config.StructureGenerationConfig;
import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.machine.RitualEffect;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModCoquina;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.world.LegacyStructureRules;
import com.fenlelin.world.StructurePlacementData;
import com.fenlelin.world.StructureSpawnRules;

import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.World;
import net.minecraft.world.gen.GenerationStage.Decoration;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerMain;

/** The five config files, written with changed settings before the server starts, each setting read back through what it drives. */
class ConfigTest {
    /**
     * Set once in start and reused by write, including the rewrite in the structure test, so the
     * reload reads the same directory that the server started from.
     */
    static Path config;

    static void write(String file, String... lines) throws IOException {
        Files.write(config.resolve("fenlelin-" + file + ".toml"), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    @BeforeAll
    static void start() throws IOException {
        // A new temporary directory on each run, so no values from an earlier run are read; the
        // server gets dir and the files sit in its config subfolder.
        Path dir = Files.createTempDirectory("fenlelin-config");
        config = Files.createDirectories(dir.resolve("config"));
        // Chosen to be told apart below. "overworld" has no namespace and is dropped, so only the
        // nether is a target. Silver may only sit at y 20 (minY 20, maxYExclusive 21). Amethyst
        // with vein size 0, garnet with the empty range 40 to 40, and opal with 0 attempts all
        // come out disabled.
        write("worldgen", "[worldgen]", "enabled = true", "dimensions = [\"minecraft:the_nether\", \"overworld\"]", "biomeBlacklist = [\"minecraft:savanna\"]",
                "[worldgen.ores.silver]", "veinSize = 3", "attempts = 5", "minY = 20", "maxYExclusive = 21",
                "[worldgen.ores.amethyst]", "veinSize = 0", "[worldgen.ores.garnet]", "minY = 40", "maxYExclusive = 40", "[worldgen.ores.opal]", "attempts = 0",
                "[worldgen.trees]", "elderChance = 1.0", "juniperChance = 0.5", "cypressChance = 0.0",
                "[worldgen.coquina]", "chance = 1.0", "maxDepthSteps = 1", "[worldgen.spanishMoss]", "chance = 0.0");
        // Only the stone circle has a nonzero chance, so any legacy surface structure that is
        // placed must be a stone circle.
        write("structures", "enabled = true", "wickermanChance = 0.0", "stone_circleChance = 1.0", "menhirChance = 0.0", "cambion_homeChance = 0.0",
                "cambion_home_mediumChance = 0.0");
        // The weights are distinct apart from the two zeros for toad and hellhound, so the weight
        // test can match each creature to its own value.
        write("creatures", "lizardWeight = 9", "toadWeight = 0", "snakeWeight = 2", "ravenWeight = 3", "owlWeight = 4", "feuerwurmWeight = 5", "hellhoundWeight = 0",
                "blackDogWeight = 7", "drudenWeight = 8", "werewolfWeight = 10", "bafometyrWeight = 11", "cleaverWeight = 12", "ghostWeight = 13",
                "structureSpawns = false", "cambionStructureSpawns = false", "shadowPersonStructureSpawns = true");
        write("rituals", "wednesday = true");
        write("tools", "maxSkeletonKeyUses = 3");
        // The files are written first so they exist when the server starts from dir.
        ServerMain.start(Dist.DEDICATED_SERVER, dir);
        TestGame.server();
    }

    @Test
    void worldgenSettingsSteerWhereAndWhatGenerates() {
        WorldGenerationConfig.Settings settings = WorldGenerationConfig.get();
        // An id without a namespace is dropped from the list.
        assertEquals(Set.of("minecraft:the_nether"), settings.dimensions);
        assertEquals(1.0, settings.chances.get("elder"));
        assertEquals(0.5, settings.chances.get("juniper"));
        assertEquals(1, settings.coquinaDepth);
        assertTrue(settings.ores.get("silver").enabled());
        for (String ore : new String[] {"amethyst", "garnet", "opal"}) assertFalse(settings.ores.get(ore).enabled(), ore);
        // The blacklisted savanna gets neither ores nor junipers.
        assertFalse(inBiome("minecraft:savanna", Decoration.VEGETAL_DECORATION, feature("juniper_wild")));
        assertFalse(inBiome("minecraft:savanna", Decoration.UNDERGROUND_ORES, feature("silver_ore")));
        assertTrue(inBiome("minecraft:plains", Decoration.UNDERGROUND_ORES, feature("silver_ore")));

        ServerWorld overworld = TestGame.overworld(), nether = TestGame.server().func_71218_a(World.field_234919_h_);
        fill(overworld, 0, 1, 0, 15, 60, 15, Blocks.field_150348_b);
        fill(nether, 0, 1, 0, 15, 60, 15, Blocks.field_150348_b);
        // The overworld is not in the dimension list, so placing silver there fails even though
        // there is stone to replace.
        assertFalse(place(overworld, feature("silver_ore"), new Random(1), 0, 0, 0));
        assertTrue(place(nether, feature("silver_ore"), new Random(1), 0, 0, 0));
        // Counting y 19 to 21 and comparing with the count over the whole filled column shows that
        // every silver block sits in that band; the upper bound 15 follows from 5 attempts with
        // vein size 3.
        int silver = count(nether, 0, 19, 0, 15, 21, 15, ModBlocks.SILVER_ORE.get());
        assertTrue(silver > 0 && silver <= 15, "" + silver);
        assertEquals(silver, count(nether, 0, 1, 0, 15, 60, 15, ModBlocks.SILVER_ORE.get()));
        for (String ore : new String[] {"amethyst", "garnet", "opal"}) assertFalse(place(nether, feature(ore + "_ore"), new Random(1), 0, 0, 0), ore);

        // Chance 1 grows an elder every time, chance 0 never a cypress; moss at 0 never hangs.
        fill(nether, 32, 64, 0, 47, 64, 15, Blocks.field_196658_i);
        // The grass layer at y 64 gives the trees ground in the nether chunk at x 32; the same
        // chunk and seed are used for cypress and elder.
        assertFalse(place(nether, feature("cypress_wild"), new Random(2), 32, 0, 0));
        assertTrue(place(nether, feature("elder_forest"), new Random(2), 32, 0, 0));
        assertEquals(0, count(nether, 32, 65, 0, 47, 80, 15, ModTreeBlocks.CYPRESS.log.get()));
        set(nether, 73, 70, 8, Blocks.field_150348_b);
        assertFalse(place(nether, feature("spanish_moss"), new Random(2), 64, 0, 0));
        // One depth step reaches at most three blocks under the top sand block (y 59).
        fill(nether, 96, 30, 0, 111, 59, 15, Blocks.field_150354_m);
        // The counts split at y 55: raw coquina appears in the top five sand layers, 55 to 59, and
        // none from 30 to 54.
        assertTrue(place(nether, feature("coquina"), new Random(2), 96, 0, 0));
        assertTrue(count(nether, 96, 55, 0, 111, 59, 15, ModCoquina.RAW.get()) > 0);
        assertEquals(0, count(nether, 96, 30, 0, 111, 54, 15, ModCoquina.RAW.get()));
    }

    @Test
    void structureChancesPickTheKindAndTheSwitchIsReadOnEachPlacement() throws IOException {
        assertEquals(1.0, StructureGenerationConfig.CHANCES.get(LegacyStructureRules.Kind.STONE_CIRCLE).get());
        assertEquals(0.0, StructureGenerationConfig.CHANCES.get(LegacyStructureRules.Kind.WICKERMAN).get());
        ServerWorld world = TestGame.overworld();
        // Dirt up to y 69 topped by grass at y 70 makes a flat surface over x 200 to 260, so the
        // surface structure has ground in both chunks used below.
        fill(world, 200, 60, 0, 260, 69, 30, Blocks.field_150346_d);
        fill(world, 200, 70, 0, 260, 70, 30, Blocks.field_196658_i);
        assertTrue(place(world, feature("legacy_surface_structures"), new Random(4), 208, 0, 8));
        // Stone between y 69 and 72 in the first chunk, together with the recorded box below,
        // shows that a stone circle was built at x 208.
        assertTrue(count(world, 208, 69, 0, 215, 72, 7, Blocks.field_150348_b) > 0);
        assertEquals(0, count(world, 200, 69, 0, 260, 90, 30, Blocks.field_196617_K));
        // The placement store for the world records the box the structure took, so it must
        // intersect the area where the stones were counted.
        assertTrue(StructurePlacementData.get(world).intersects(new MutableBoundingBox(208, 69, 0, 215, 72, 7)));
        // Switched off in the file (Forge reloads a changed file): the next chunk gets nothing.
        write("structures", "enabled = false", "stone_circleChance = 1.0");
        // Reloads the COMMON configs from the same directory by hand, so the next placement sees
        // enabled = false; this shows the switch is read on each placement rather than once at
        // startup.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, config);
        // x 240 is a different chunk from the first placement, so nothing already built there can
        // count.
        assertFalse(place(world, feature("legacy_surface_structures"), new Random(4), 240, 0, 8));
        assertEquals(0, count(world, 240, 69, 0, 260, 72, 30, Blocks.field_150348_b));
    }

    static int weight(String biome, EntityClassification kind, RegistryObject<? extends EntityType<?>> type) {
        // Sums the weights of every spawner entry for that creature in the vanilla biome's list
        // for the given classification, so duplicate entries add up and a creature that is absent
        // gives 0, which is how the zero weights of toad and hellhound are checked.
        return WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation("minecraft", biome)).func_242433_b().func_242559_a(kind).stream()
                .filter(s -> s.field_242588_c == type.get()).mapToInt(s -> s.field_76292_a).sum();
    }

    @Test
    @SuppressWarnings("unchecked")
    void creatureRitualAndToolSettings() {
        EntityClassification animal = EntityClassification.CREATURE, monster = EntityClassification.MONSTER;
        // Each row holds a biome, a spawn class, a creature and the weight written for it in the
        // creatures file.
        Object[][] weights = {{"forest", animal, ModCreatures.LIZARD, 9}, {"swamp", animal, ModCreatures.TOAD, 0}, {"plains", animal, ModCreatures.SNAKE, 2},
                {"plains", animal, ModCreatures.RAVEN, 3}, {"forest", animal, ModCreatures.OWL, 4}, {"nether_wastes", monster, ModCreatures.FEUERWURM, 5},
                {"nether_wastes", monster, ModCreatures.HELLHOUND, 0}, {"plains", monster, ModCreatures.BLACK_DOG, 7}, {"forest", monster, ModCreatures.DRUDEN, 8},
                {"forest", monster, ModCreatures.WEREWOLF, 10}, {"nether_wastes", monster, ModCreatures.BAFOMETYR, 11},
                {"nether_wastes", monster, ModCreatures.CLEAVER, 12}, {"plains", monster, ModCreatures.GHOST, 13}};
        for (Object[] w : weights)
            assertEquals(w[3], weight((String) w[0], (EntityClassification) w[1], (RegistryObject<? extends EntityType<?>>) w[2]), w[2].toString());
        // structureSpawns = false turns off the general switch, while the per-creature flags are
        // read separately: cambion off and shadow person on, as written.
        assertFalse(ModCreatures.STRUCTURE_SPAWNS.get());
        assertFalse(ModCreatures.structureCreatureEnabled(StructureSpawnRules.Creature.CAMBION));
        assertFalse(ModCreatures.structureCreatureEnabled(StructureSpawnRules.Creature.HELLHOUND));
        assertTrue(ModCreatures.structureCreatureEnabled(StructureSpawnRules.Creature.SHADOW_PERSON));
        // Wednesday enabled: the ritual is refused only for the weekday, never as disabled.
        assertNotEquals("wednesday_disabled", RitualEffect.WEDNESDAY.failure(TestGame.overworld()));
        // The value read from the key's stack equals the 3 set as maxSkeletonKeyUses in the tools
        // file.
        assertEquals(3, new ItemStack(ModItems.SKELETON_KEY.get()).func_77958_k());
    }
}
