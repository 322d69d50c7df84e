// Stand-in for the game's net.minecraft.client.renderer.color.BlockColors (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class BlockColors {
    private final Map<Block, IBlockColor> colors = new HashMap<>();

    public void func_186722_a(IBlockColor color, Block... blocks) {
        for (Block block : blocks) colors.put(block, color);
    }
}
