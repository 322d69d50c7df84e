// Stand-in for the game's net.minecraft.block.CraftingTableBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.inventory.container.WorkbenchContainer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

// Use opens the 3x3 crafting menu.
public class CraftingTableBlock extends Block {
    public CraftingTableBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Unlike the game, opening the menu here does not add to the player's crafting-table
        // interaction statistic.
        if (!world.field_72995_K) player.func_213829_a(new SimpleNamedContainerProvider((id, inventory, p) -> new WorkbenchContainer(id, inventory, world, pos),
                new TranslationTextComponent("container.crafting")));
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }
}
