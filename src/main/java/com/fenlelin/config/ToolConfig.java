/*
 * Builds a config spec for one integer, the Skeleton Key's maximum uses, which defaults to 10.
 */
package com.fenlelin.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Tunable tool parameters derived from the legacy Skeleton Key. */
public final class ToolConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue SKELETON_KEY_USES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SKELETON_KEY_USES = builder.comment("Maximum Skeleton Key durability (legacy default: 10).")
                .defineInRange("maxSkeletonKeyUses", 10, 1, Short.MAX_VALUE);
        SPEC = builder.build();
    }

    private ToolConfig() {
    }
}
