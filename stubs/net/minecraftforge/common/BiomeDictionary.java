// Stand-in for the game's net.minecraftforge.common.BiomeDictionary (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;

/** Plain type table for the vanilla biomes. */
public class BiomeDictionary {
    /**
     * Maps each vanilla biome name to a fixed set of type tags, filled once by the static block;
     * hasType and getTypes read that table, and a biome not in it gives an empty set. Unlike
     * Forge, which offers a public way to add types to a biome and to create new types, this stub
     * keeps add private and Type's constructor private. So a biome outside this table always
     * reports no types.
     */
    public static final class Type {
        public static final Type HOT = new Type("HOT");
        public static final Type COLD = new Type("COLD");
        public static final Type SPARSE = new Type("SPARSE");
        public static final Type DENSE = new Type("DENSE");
        public static final Type WET = new Type("WET");
        public static final Type DRY = new Type("DRY");
        public static final Type SAVANNA = new Type("SAVANNA");
        public static final Type CONIFEROUS = new Type("CONIFEROUS");
        public static final Type JUNGLE = new Type("JUNGLE");
        public static final Type SPOOKY = new Type("SPOOKY");
        public static final Type MAGICAL = new Type("MAGICAL");
        public static final Type RARE = new Type("RARE");
        public static final Type PLATEAU = new Type("PLATEAU");
        public static final Type OCEAN = new Type("OCEAN");
        public static final Type RIVER = new Type("RIVER");
        public static final Type WATER = new Type("WATER");
        public static final Type MESA = new Type("MESA");
        public static final Type FOREST = new Type("FOREST");
        public static final Type PLAINS = new Type("PLAINS");
        public static final Type MOUNTAIN = new Type("MOUNTAIN");
        public static final Type HILLS = new Type("HILLS");
        public static final Type SWAMP = new Type("SWAMP");
        public static final Type SANDY = new Type("SANDY");
        public static final Type SNOWY = new Type("SNOWY");
        public static final Type WASTELAND = new Type("WASTELAND");
        public static final Type BEACH = new Type("BEACH");
        public static final Type MUSHROOM = new Type("MUSHROOM");
        public static final Type NETHER = new Type("NETHER");
        public static final Type END = new Type("END");
        public static final Type VOID = new Type("VOID");
        public static final Type OVERWORLD = new Type("OVERWORLD");

        private final String name;

        private Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final Map<ResourceLocation, Set<Type>> TYPES = new HashMap<>();

    public static boolean hasType(RegistryKey<Biome> biome, Type type) {
        return getTypes(biome).contains(type);
    }

    public static Set<Type> getTypes(RegistryKey<Biome> biome) {
        synchronized (TYPES) {
            return Collections.unmodifiableSet(new HashSet<>(TYPES.getOrDefault(biome.func_240901_a_(), Collections.emptySet())));
        }
    }

    private static void add(ResourceLocation biome, Type... types) {
        synchronized (TYPES) {
            Set<Type> set = TYPES.computeIfAbsent(biome, k -> new HashSet<>());
            Collections.addAll(set, types);
        }
    }

    private static void vanilla(String names, Type... types) {
        for (String name : names.split(" ")) add(new ResourceLocation(name), types);
    }

    static {
        vanilla("ocean deep_ocean lukewarm_ocean deep_lukewarm_ocean", Type.OCEAN, Type.WATER, Type.OVERWORLD);
        vanilla("cold_ocean deep_cold_ocean", Type.OCEAN, Type.WATER, Type.COLD, Type.OVERWORLD);
        vanilla("frozen_ocean deep_frozen_ocean", Type.OCEAN, Type.WATER, Type.COLD, Type.SNOWY, Type.OVERWORLD);
        vanilla("warm_ocean", Type.OCEAN, Type.WATER, Type.HOT, Type.OVERWORLD);
        vanilla("river", Type.RIVER, Type.WATER, Type.OVERWORLD);
        vanilla("frozen_river", Type.RIVER, Type.WATER, Type.COLD, Type.SNOWY, Type.OVERWORLD);
        vanilla("plains", Type.PLAINS, Type.OVERWORLD);
        vanilla("sunflower_plains", Type.PLAINS, Type.RARE, Type.OVERWORLD);
        vanilla("desert", Type.HOT, Type.DRY, Type.SANDY, Type.OVERWORLD);
        vanilla("desert_hills", Type.HOT, Type.DRY, Type.SANDY, Type.HILLS, Type.OVERWORLD);
        vanilla("desert_lakes", Type.HOT, Type.DRY, Type.SANDY, Type.RARE, Type.OVERWORLD);
        vanilla("mountains mountain_edge", Type.MOUNTAIN, Type.HILLS, Type.OVERWORLD);
        vanilla("wooded_mountains", Type.MOUNTAIN, Type.HILLS, Type.SPARSE, Type.FOREST, Type.OVERWORLD);
        vanilla("gravelly_mountains modified_gravelly_mountains", Type.MOUNTAIN, Type.HILLS, Type.SPARSE, Type.RARE, Type.OVERWORLD);
        vanilla("forest", Type.FOREST, Type.OVERWORLD);
        vanilla("flower_forest", Type.FOREST, Type.HILLS, Type.RARE, Type.OVERWORLD);
        vanilla("wooded_hills", Type.FOREST, Type.HILLS, Type.OVERWORLD);
        vanilla("birch_forest", Type.FOREST, Type.OVERWORLD);
        vanilla("birch_forest_hills", Type.FOREST, Type.HILLS, Type.OVERWORLD);
        vanilla("tall_birch_forest tall_birch_hills", Type.FOREST, Type.DENSE, Type.HILLS, Type.RARE, Type.OVERWORLD);
        vanilla("dark_forest", Type.SPOOKY, Type.DENSE, Type.FOREST, Type.OVERWORLD);
        vanilla("dark_forest_hills", Type.SPOOKY, Type.DENSE, Type.FOREST, Type.HILLS, Type.RARE, Type.OVERWORLD);
        vanilla("taiga", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.OVERWORLD);
        vanilla("taiga_hills", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.HILLS, Type.OVERWORLD);
        vanilla("taiga_mountains", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.MOUNTAIN, Type.RARE, Type.OVERWORLD);
        vanilla("snowy_taiga", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY, Type.OVERWORLD);
        vanilla("snowy_taiga_hills", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY, Type.HILLS, Type.OVERWORLD);
        vanilla("snowy_taiga_mountains", Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY, Type.MOUNTAIN, Type.RARE, Type.OVERWORLD);
        vanilla("giant_tree_taiga giant_spruce_taiga", Type.COLD, Type.DENSE, Type.CONIFEROUS, Type.FOREST, Type.OVERWORLD);
        vanilla("giant_tree_taiga_hills giant_spruce_taiga_hills", Type.COLD, Type.DENSE, Type.CONIFEROUS, Type.FOREST, Type.HILLS, Type.OVERWORLD);
        vanilla("swamp", Type.WET, Type.SWAMP, Type.OVERWORLD);
        vanilla("swamp_hills", Type.WET, Type.SWAMP, Type.HILLS, Type.RARE, Type.OVERWORLD);
        vanilla("snowy_tundra", Type.COLD, Type.SNOWY, Type.WASTELAND, Type.OVERWORLD);
        vanilla("snowy_mountains", Type.COLD, Type.SNOWY, Type.MOUNTAIN, Type.OVERWORLD);
        vanilla("ice_spikes", Type.COLD, Type.SNOWY, Type.RARE, Type.OVERWORLD);
        vanilla("mushroom_fields", Type.MUSHROOM, Type.RARE, Type.OVERWORLD);
        vanilla("mushroom_field_shore", Type.MUSHROOM, Type.BEACH, Type.RARE, Type.OVERWORLD);
        vanilla("beach stone_shore", Type.BEACH, Type.OVERWORLD);
        vanilla("snowy_beach", Type.BEACH, Type.COLD, Type.SNOWY, Type.OVERWORLD);
        vanilla("jungle bamboo_jungle", Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE, Type.OVERWORLD);
        vanilla("jungle_hills bamboo_jungle_hills", Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE, Type.HILLS, Type.OVERWORLD);
        vanilla("modified_jungle", Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE, Type.RARE, Type.OVERWORLD);
        vanilla("jungle_edge", Type.HOT, Type.WET, Type.JUNGLE, Type.FOREST, Type.OVERWORLD);
        vanilla("modified_jungle_edge", Type.HOT, Type.WET, Type.JUNGLE, Type.FOREST, Type.RARE, Type.OVERWORLD);
        vanilla("savanna", Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE, Type.OVERWORLD);
        vanilla("savanna_plateau", Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE, Type.PLATEAU, Type.OVERWORLD);
        vanilla("shattered_savanna shattered_savanna_plateau", Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE, Type.MOUNTAIN, Type.RARE, Type.OVERWORLD);
        vanilla("badlands", Type.MESA, Type.SANDY, Type.DRY, Type.HOT, Type.OVERWORLD);
        vanilla("wooded_badlands_plateau badlands_plateau", Type.MESA, Type.SANDY, Type.DRY, Type.HOT, Type.SPARSE, Type.PLATEAU, Type.OVERWORLD);
        vanilla("eroded_badlands modified_wooded_badlands_plateau modified_badlands_plateau", Type.MESA, Type.SANDY, Type.DRY, Type.HOT, Type.RARE, Type.OVERWORLD);
        vanilla("nether_wastes soul_sand_valley basalt_deltas", Type.HOT, Type.DRY, Type.NETHER);
        vanilla("crimson_forest warped_forest", Type.HOT, Type.DRY, Type.FOREST, Type.NETHER);
        vanilla("the_end small_end_islands end_midlands end_highlands end_barrens", Type.COLD, Type.DRY, Type.END);
        vanilla("the_void", Type.VOID);
    }
}
