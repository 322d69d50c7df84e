// Stand-in for the game's net.minecraft.particles.ParticleType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class ParticleType<T extends IParticleData> extends ForgeRegistryEntry<ParticleType<?>> {
    protected ParticleType(boolean alwaysShow) {}

}
