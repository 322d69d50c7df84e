// Stand-in for the game's net.minecraft.world.spawner.AbstractSpawner (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.spawner;

// Mob spawner blocks are not modelled; the type only appears in Forge spawn event signatures.
public abstract class AbstractSpawner {
}
