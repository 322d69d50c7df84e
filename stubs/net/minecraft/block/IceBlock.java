// Stand-in for the game's net.minecraft.block.IceBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public class IceBlock extends Block {
    public IceBlock(AbstractBlock.Properties properties) { super(properties); }
}
