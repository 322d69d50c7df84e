// Stand-in for the game's net.minecraft.particles.IParticleData (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

public interface IParticleData {
}
