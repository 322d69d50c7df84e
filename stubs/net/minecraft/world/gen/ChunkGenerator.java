// Stand-in for the game's net.minecraft.world.gen.ChunkGenerator (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen;

// No terrain generation: a world starts as air and features are placed on what tests and the server put there.
public class ChunkGenerator {
}
