/*
 * Builds a config spec holding one boolean, off by default. SPEC and WEDNESDAY come from the same
 * builder, so reading the value relies on SPEC being registered and loaded.
 */
package com.fenlelin.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Optional behavior retained from the legacy build but disabled by default. */
public final class RitualConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue WEDNESDAY;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        WEDNESDAY = builder.comment("Enable the optional legacy Wednesday toad ritual. Uses the server's real-world weekday.")
                .define("wednesday", false);
        SPEC = builder.build();
    }

    private RitualConfig() {
    }
}
