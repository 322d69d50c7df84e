// Stand-in for the game's net.minecraft.entity.ai.attributes.Attribute (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Attribute extends ForgeRegistryEntry<Attribute> {
    private final double defaultValue;

    protected Attribute(String attributeName, double defaultValue) { this.defaultValue = defaultValue; }

    public double func_111110_b() { return defaultValue; }
    public double func_111109_a(double value) { return value; }
}
