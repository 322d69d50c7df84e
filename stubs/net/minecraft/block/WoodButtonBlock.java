// Stand-in for the game's net.minecraft.block.WoodButtonBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class WoodButtonBlock extends AbstractButtonBlock {
    public WoodButtonBlock(AbstractBlock.Properties properties) { super(true, properties); }
}
