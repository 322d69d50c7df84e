// Stand-in for the game's net.minecraft.entity.villager.VillagerType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.villager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.biome.Biome;

public final class VillagerType {
    private static final Map<String, VillagerType> BY_NAME = new LinkedHashMap<>();
    public static final VillagerType field_221170_a = new VillagerType("desert");
    public static final VillagerType field_221171_b = new VillagerType("jungle");
    public static final VillagerType field_221172_c = new VillagerType("plains");
    public static final VillagerType field_221173_d = new VillagerType("savanna");
    public static final VillagerType field_221174_e = new VillagerType("snow");
    public static final VillagerType field_221175_f = new VillagerType("swamp");
    public static final VillagerType field_221176_g = new VillagerType("taiga");

    private final String name;

    private VillagerType(String name) { this.name = name; BY_NAME.put(name, this); }

    public static VillagerType byName(String name) { return BY_NAME.getOrDefault(name, field_221172_c); }

    // The biome's id decides: desert/badlands, jungle, savanna, snowy/frozen/ice, swamp, taiga; anything else is plains.
    public static VillagerType func_242371_a(Optional<RegistryKey<Biome>> biome) {
        // The game looks each biome key up in a fixed table and gives plains for keys absent from
        // it; this stub matches words in the path and ignores the namespace.
        String id = biome.map(key -> key.func_240901_a_().func_110623_a()).orElse("");
        if (id.contains("desert") || id.contains("badlands")) return field_221170_a;
        if (id.contains("jungle")) return field_221171_b;
        if (id.contains("savanna")) return field_221173_d;
        if (id.contains("snowy") || id.contains("frozen") || id.contains("ice")) return field_221174_e;
        if (id.contains("swamp")) return field_221175_f;
        if (id.contains("taiga")) return field_221176_g;
        return field_221172_c;
    }

    @Override public String toString() { return name; }
}
