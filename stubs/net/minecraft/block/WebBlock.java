// Stand-in for the game's net.minecraft.block.WebBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class WebBlock extends Block {
    public WebBlock(AbstractBlock.Properties properties) { super(properties); }
}
