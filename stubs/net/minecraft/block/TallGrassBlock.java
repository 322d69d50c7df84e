// Stand-in for the game's net.minecraft.block.TallGrassBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(AbstractBlock.Properties properties) { super(properties); }
}
