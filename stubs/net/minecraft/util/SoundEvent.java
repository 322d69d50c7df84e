// Stand-in for the game's net.minecraft.util.SoundEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class SoundEvent extends ForgeRegistryEntry<SoundEvent> {
    public SoundEvent(ResourceLocation name) {}
}
