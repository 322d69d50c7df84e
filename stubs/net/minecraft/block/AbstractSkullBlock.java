// Stand-in for the game's net.minecraft.block.AbstractSkullBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public abstract class AbstractSkullBlock extends Block {
    public AbstractSkullBlock(AbstractBlock.Properties properties) { super(properties); }
}
