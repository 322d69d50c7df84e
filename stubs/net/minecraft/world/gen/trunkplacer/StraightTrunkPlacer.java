// Stand-in for the game's net.minecraft.world.gen.trunkplacer.StraightTrunkPlacer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.trunkplacer;

public class StraightTrunkPlacer extends AbstractTrunkPlacer {
    public StraightTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) { super(baseHeight, heightRandA, heightRandB); }
}
