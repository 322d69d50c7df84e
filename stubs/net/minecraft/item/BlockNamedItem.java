// Stand-in for the game's net.minecraft.item.BlockNamedItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.block.Block;

public class BlockNamedItem extends BlockItem {
    public BlockNamedItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public String func_77658_a() {
        return func_195935_o();
    }
}
