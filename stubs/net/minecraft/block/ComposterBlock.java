// Stand-in for the game's net.minecraft.block.ComposterBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;
import net.minecraft.util.IItemProvider;

public class ComposterBlock extends Block {
    public static final Object2FloatMap<IItemProvider> field_220299_b = new Object2FloatOpenHashMap<>();

    public ComposterBlock(AbstractBlock.Properties properties) { super(properties); }
}
