// Stand-in for the game's net.minecraft.block.FlowerBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(AbstractBlock.Properties properties) { super(properties); }
}
