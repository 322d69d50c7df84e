// Stand-in for the game's net.minecraft.tags.FluidTags (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.fluid.Fluid;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public final class FluidTags {
    private static final Map<ResourceLocation, List<String>> DEFAULTS = new HashMap<>();
    static {
        // Water and lava members are fixed here rather than loaded from data packs.
        DEFAULTS.put(new ResourceLocation("water"), Arrays.asList("water", "flowing_water"));
        DEFAULTS.put(new ResourceLocation("lava"), Arrays.asList("lava", "flowing_lava"));
    }
    private static final TagRegistry<Fluid> REGISTRY = new TagRegistry<>("fluids", () -> Registry.field_212619_h, DEFAULTS);

    public static final ITag.INamedTag<Fluid> field_206959_a = REGISTRY.func_232937_a_("water");
    public static final ITag.INamedTag<Fluid> field_206960_b = REGISTRY.func_232937_a_("lava");

    private FluidTags() {}
}
