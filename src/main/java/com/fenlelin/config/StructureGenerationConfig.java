/*
 * Builds a config spec with a global switch plus one chance per LegacyStructureRules.Kind. Keys
 * come from the enum, so every kind gets an entry automatically, and all values need a world
 * restart to take effect.
 */
package com.fenlelin.config;

import com.fenlelin.world.LegacyStructureRules;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/** Disableable, predictable natural generation for every legacy structure family. */
public final class StructureGenerationConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final Map<LegacyStructureRules.Kind, ForgeConfigSpec.DoubleValue> CHANCES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ENABLED = builder.comment("Legacy surface structures in new Overworld chunks. Restart after changes.")
                .worldRestart().define("enabled", true);
        EnumMap<LegacyStructureRules.Kind, ForgeConfigSpec.DoubleValue> chances =
                new EnumMap<>(LegacyStructureRules.Kind.class);
        for (LegacyStructureRules.Kind kind : LegacyStructureRules.Kind.values()) {
            chances.put(kind, builder.comment("Independent chance per eligible chunk; zero disables this family.")
                    .worldRestart().defineInRange(kind.name().toLowerCase(Locale.ROOT) + "Chance",
                            0.001D, 0.0D, 1.0D));
        }
        // Wrapped read-only so that callers cannot add or remove kinds once the spec is built.
        CHANCES = Collections.unmodifiableMap(chances);
        SPEC = builder.build();
    }

    private StructureGenerationConfig() {
    }
}
