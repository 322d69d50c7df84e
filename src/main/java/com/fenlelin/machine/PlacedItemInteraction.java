/*
 * Lets a player set an item on top of a witches altar as a placed-item block by right-clicking the
 * altar's upper face. register must run during setup: it loads the AltarItemUpgrades table first,
 * because place accepts only stacks that table knows. The listener sits at the lowest priority.
 * When all its checks pass it cancels the click, so the item's normal use does not follow.
 */
package com.fenlelin.machine;

import com.fenlelin.block.PlacedItemBlock;
import com.fenlelin.block.WitchesAltarBlock;
import com.fenlelin.registry.ModBlocks;

import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public final class PlacedItemInteraction {
    public static void register() {
        AltarItemUpgrades.init();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, PlacedItemInteraction::place);
    }

    private static void place(PlayerInteractEvent.RightClickBlock event) {
        var player = event.getPlayer();
        var world = event.getWorld();
        var stack = event.getItemStack();
        // Ignores the click unless both player conditions hold and the top face was hit.
        if (!player.func_225608_bj_() || !player.field_71075_bZ.field_75099_e || event.getFace() != Direction.UP) return;
        if (AltarItemUpgrades.get(stack) == null) return;
        var below = world.func_180495_p(event.getPos());
        // An altar whose TYPE property is 0 takes no items.
        if (!(below.func_177230_c() instanceof WitchesAltarBlock)
                || below.func_177229_b(WitchesAltarBlock.TYPE) == 0) return;
        var pos = event.getPos().func_177984_a();
        var placed = ModBlocks.PLACED_ITEM.get().func_176223_P()
                .func_206870_a(PlacedItemBlock.FACING, player.func_174811_aO().func_176734_d());
        // The space above must be free and able to hold the block, and the player must be allowed
        // to change it.
        if (!world.func_175623_d(pos)
                || !placed.func_196955_c(world, pos)
                || !world.func_175660_a(player, pos)
                || !player.func_175151_a(pos, Direction.UP, stack)) return;

        // The click is cancelled on both sides so they agree it was used; only the server places
        // the block.
        event.setCanceled(true);
        event.setCancellationResult(ActionResultType.func_233537_a_(world.field_72995_K));
        if (!world.field_72995_K && world.func_180501_a(pos, placed, Constants.BlockFlags.DEFAULT)) {
            ((PlacedItemTile) world.func_175625_s(pos)).setItem(stack);
            if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        }
    }

    private PlacedItemInteraction() {
    }
}
