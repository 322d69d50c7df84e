// Stand-in for the game's net.minecraft.loot.LootParameter (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

public class LootParameter<T> {
    private final ResourceLocation id;

    public LootParameter(ResourceLocation id) { this.id = id; }

    @Override public String toString() { return "<parameter " + id + ">"; }
}
