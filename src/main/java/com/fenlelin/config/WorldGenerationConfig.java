/*
 * Defines the natural-generation config spec and freezes its values into an immutable Settings
 * snapshot. The static block builds nested sections (worldgen, ores, trees, coquina, spanishMoss)
 * and fills ORES and CHANCES in insertion order as it goes. capture builds a snapshot from the
 * current values and stores it in a volatile field. get returns that snapshot and throws if
 * capture has not yet run. Later edits to the file have no effect until capture runs again.
 */
package com.fenlelin.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.logging.log4j.LogManager;

public final class WorldGenerationConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BIOME_BLACKLIST;
    public static final Map<String, Ore> ORES = new LinkedHashMap<>();
    /**
     * Shared by trees, coquina and Spanish moss. Keys are map names rather than config paths: for
     * example, coquina's value is stored under the key chance inside its own section.
     */
    public static final Map<String, ForgeConfigSpec.DoubleValue> CHANCES = new LinkedHashMap<>();

    public static final ForgeConfigSpec.IntValue COQUINA_DEPTH;

    /**
     * Null until capture runs; it is volatile so that a snapshot published on one thread is seen
     * by others.
     */
    private static volatile Settings active;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // push opens the worldgen section; each later push needs a matching pop so that entries
        // land at the intended nesting.
        b.comment(
                "Natural generation only; changes require a full game/server restart and affect new chunks.",
                "Sapling growth, existing blocks, recipes and creative items are unaffected.").push("worldgen");
        ENABLED = b.worldRestart().define("enabled", true);
        DIMENSIONS = b.comment(
                "Dimension IDs allowed to generate ores, wild trees and coquina. Empty disables all.",
                "Overworld-only matches the legacy dimension whitelist.").worldRestart()
                .defineListAllowEmpty(Arrays.asList("dimensions"),
                        () -> Collections.singletonList("minecraft:overworld"), WorldGenerationConfig::validId);
        BIOME_BLACKLIST = b.comment("Biome IDs excluded from all natural generation. Empty excludes none.")
                .worldRestart()
                .defineListAllowEmpty(Arrays.asList("biomeBlacklist"), Collections::emptyList,
                        WorldGenerationConfig::validId);

        b.push("ores");
        ORES.put("silver", new Ore(b, "silver", 7, 12, 10, 128));
        ORES.put("amethyst", new Ore(b, "amethyst", 6, 2, 10, 42));
        ORES.put("garnet", new Ore(b, "garnet", 6, 2, 12, 42));
        ORES.put("opal", new Ore(b, "opal", 6, 2, 16, 42));
        ORES.put("salt", new Ore(b, "salt", 5, 10, 10, 120));
        b.pop().push("trees");
        for (String tree : Arrays.asList("elder", "juniper", "cypress")) {
            CHANCES.put(tree, b.comment(
                    "Probability of one attempt per eligible chunk; 0 disables wild generation.")
                    .worldRestart().defineInRange(tree + "Chance", 0.01D, 0.0D, 1.0D));
        }
        b.pop().push("coquina");
        CHANCES.put("coquina", b.comment("Probability of a deposit attempt in beach/ocean chunks; 0 disables.")
                .worldRestart().defineInRange("chance", 1.0D / 6.0D, 0.0D, 1.0D));
        COQUINA_DEPTH = b.comment("Maximum downward random-walk steps; only sand can be replaced.")
                .worldRestart().defineInRange("maxDepthSteps", 8, 1, 32);
        b.pop().push("spanishMoss");
        CHANCES.put("spanish_moss", b.comment(
                "Probability of one moss scan per swamp chunk; 0 disables natural moss. Does not disable growth.")
                .worldRestart().defineInRange("chance", 1.0D, 0.0D, 1.0D));
        // Two pops close spanishMoss and then worldgen, returning to the root before build.
        b.pop().pop();
        SPEC = b.build();
    }

    private static boolean validId(Object value) {
        // A value passes only if it is a String that contains a colon and the ResourceLocation
        // helper returns non-null for it; a bare stone, for example, fails the colon test alone.
        return value instanceof String && ((String) value).contains(":")
                && ResourceLocation.func_208304_a((String) value) != null;
    }

    public static final class Ore {
        public final ForgeConfigSpec.IntValue size;
        public final ForgeConfigSpec.IntValue attempts;
        public final ForgeConfigSpec.IntValue minY;
        public final ForgeConfigSpec.IntValue maxY;

        /**
         * Each ore gets its own nested section named after it, holding four bounded values; push
         * and pop bracket them.
         */
        Ore(ForgeConfigSpec.Builder b, String name, int size, int attempts, int min, int max) {
            b.push(name);
            this.size = b.comment("Maximum vein size. 0 disables. Capped at the 1.16 ore codec limit.")
                    .worldRestart().defineInRange("veinSize", size, 0, 64);
            this.attempts = b.comment("Attempts per chunk; 0 disables.").worldRestart()
                    .defineInRange("attempts", attempts, 0, 127);
            this.minY = b.comment("Inclusive starting Y; veins may extend beyond starting heights.")
                    .worldRestart().defineInRange("minY", min, 0, 255);
            // Range checks apply to each value alone, so a maxY at or below minY passes here and
            // is only caught in Settings.
            this.maxY = b.comment("Exclusive upper starting Y. Must exceed minY; otherwise this ore is disabled with a warning.")
                    .worldRestart().defineInRange("maxYExclusive", max, 1, 256);
            b.pop();
        }
    }

    /** Immutable snapshot of the configuration values, taken by {@link #capture()}. */
    public static final class Settings {
        public final boolean enabled = ENABLED.get();
        /**
         * The lists are copied into new sets when the snapshot is built, so later config reloads
         * do not change them.
         */
        public final Set<String> dimensions = Collections.unmodifiableSet(new HashSet<>(DIMENSIONS.get()));
        public final Set<String> biomeBlacklist = Collections.unmodifiableSet(new HashSet<>(BIOME_BLACKLIST.get()));
        public final Map<String, OreSettings> ores;
        public final Map<String, Double> chances;
        public final int coquinaDepth;

        private Settings() {
            LinkedHashMap<String, OreSettings> oreCopy = new LinkedHashMap<>();
            ORES.forEach((name, ore) -> {
                OreSettings settings = new OreSettings(ore);
                // The ore is still stored, and its enabled() returns false, so the warning is the
                // only extra effect; for example, minY 40 with maxYExclusive 40 is disabled.
                if (settings.maxY <= settings.minY) {
                    LogManager.getLogger().warn(
                            "Fenlelin: {} generation disabled: maxYExclusive must exceed minY", name);
                }
                oreCopy.put(name, settings);
            });
            ores = Collections.unmodifiableMap(oreCopy);
            // A plain HashMap, so the order of chances is not kept, unlike the order of ores.
            HashMap<String, Double> chanceCopy = new HashMap<>();
            CHANCES.forEach((name, value) -> chanceCopy.put(name, value.get()));
            chances = Collections.unmodifiableMap(chanceCopy);
            coquinaDepth = COQUINA_DEPTH.get();
        }

        public boolean allowsDimension(String id) {
            // The master switch overrides the list, and an empty dimension list allows nothing.
            return enabled && dimensions.contains(id);
        }

        public boolean allowsBiome(ResourceLocation id) {
            // A null biome id is allowed rather than rejected, as long as generation is enabled.
            return enabled && (id == null || !biomeBlacklist.contains(id.toString()));
        }
    }

    public static final class OreSettings {
        public final int size;
        public final int attempts;
        public final int minY;
        public final int maxY;

        OreSettings(Ore ore) {
            this.size = ore.size.get();
            this.attempts = ore.attempts.get();
            this.minY = ore.minY.get();
            this.maxY = ore.maxY.get();
        }

        public boolean enabled() {
            // All three conditions must hold: silver's defaults of size 7, attempts 12, minY 10
            // and maxY 128 pass, while a size or attempts of zero disables the ore.
            return size > 0 && attempts > 0 && maxY > minY;
        }
    }

    public static void capture() {
        // Each call builds a fresh snapshot and replaces the previous one in a single write.
        active = new Settings();
    }

    public static Settings get() {
        // Reading into a local makes the null check and the return use the same snapshot even if
        // capture runs in between.
        Settings settings = active;
        if (settings == null) {
            throw new IllegalStateException("World generation settings have not been captured during setup");
        }
        return settings;
    }

    private WorldGenerationConfig() {
    }
}
