// Stand-in for the game's net.minecraft.block.GlassBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class GlassBlock extends Block {
    public GlassBlock(AbstractBlock.Properties properties) { super(properties); }
}
