// Stand-in for the game's net.minecraft.block.OreBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;

public class OreBlock extends Block {
    public OreBlock(AbstractBlock.Properties properties) { super(properties); }

    protected int func_220281_a(Random rand) { return 0; }
}
