/*
 * Runs a 5x5 crafting grid screen with a result slot that cannot be edited. Slots 0-24 are the
 * grid. They use the tile's matrix on the server, or a local 25-slot inventory on the client,
 * where no tile is passed. Slot 25 shows the result, slots 26-52 are the player's main inventory
 * and slots 53-61 are the hotbar. On every sync the result is recomputed from the tile's matching
 * recipe. Clicks on slot 25 bypass normal slot handling and craft on the server, which then
 * resends the grid, the result and the cursor stack.
 */
package com.fenlelin.machine;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

public final class SigilTableMenu extends Container {
    /**
     * Null on the client, which makes the validity check pass and skips recipe lookup and crafting
     * there.
     */
    private final SigilTableTile tile;
    /**
     * Holds only the computed result and is never saved, so the preview is rebuilt from the grid
     * on every sync.
     */
    private final Inventory preview = new Inventory(1);

    public SigilTableMenu(int id, PlayerInventory inventory) {
        this(id, inventory, null);
    }

    public SigilTableMenu(int id, PlayerInventory inventory, SigilTableTile tile) {
        super(ModMachines.SIGIL_TABLE_MENU.get(), id);
        this.tile = tile;
        Inventory matrix = tile == null ? new Inventory(25) : tile.matrix;
        for (int y = 0; y < 5; y++)
            for (int x = 0; x < 5; x++) func_75146_a(new Slot(matrix, x + y * 5, 25 + x * 18, 9 + y * 18));
        // Both overrides return false, so this slot accepts no items and gives none through normal
        // clicks; crafting happens only in the index-25 branch below.
        func_75146_a(new Slot(preview, 0, 134, 45) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public boolean func_82869_a(PlayerEntity player) {
                return false;
            }
        });
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 9; x++) func_75146_a(new Slot(inventory, x + y * 9 + 9, 8 + x * 18, 110 + y * 18));
        for (int x = 0; x < 9; x++) func_75146_a(new Slot(inventory, x, 8 + x * 18, 168));
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        // On the server the tile must not be removed and must still be the tile at its position,
        // and the player's squared distance to the block centre must be at most 64, which is 8
        // blocks.
        return tile == null || !tile.func_145837_r() && player.field_70170_p.func_175625_s(tile.func_174877_v()) == tile &&
                player.func_70092_e(tile.func_174877_v().func_177958_n() + 0.5, tile.func_174877_v().func_177956_o() + 0.5, tile.func_174877_v().func_177952_p() + 0.5) <= 64;
    }

    @Override
    public void func_75142_b() {
        if (tile != null) {
            SigilRecipe recipe = tile.recipe();
            // With no matching recipe the preview is set to the empty stack, which clears any
            // stale result.
            preview.func_70299_a(0, recipe == null ? ItemStack.field_190927_a : recipe.func_77572_b(tile.matrix));
        }
        // The preview is updated before the super call, so the change is detected and sent to the
        // client in this same pass.
        super.func_75142_b();
    }

    @Override
    public ItemStack func_184996_a(int index, int button, ClickType mode, PlayerEntity player) {
        // Slot 25 is the result preview; clicking it crafts on the server
        if (index != 25) return super.func_184996_a(index, button, mode, player);
        // The client gets an empty stack and does no prediction; the server rechecks reach and
        // tile validity before crafting.
        if (tile == null || player.field_70170_p.field_72995_K || !func_75145_c(player)) return ItemStack.field_190927_a;
        if (mode == ClickType.PICKUP && (button == 0 || button == 1)) {
            // Crafting works on a copy of the cursor stack, and the player's cursor is only
            // replaced when craft returns true.
            Inventory held = new Inventory(player.field_71071_by.func_70445_o().func_77946_l());
            if (SigilCrafting.craft(tile.recipe(), tile.matrix, held, 1))
                player.field_71071_by.func_70437_b(held.func_70301_a(0));
        } else if (mode == ClickType.QUICK_MOVE) {
            // Craft repeatedly into the player inventory, at most 64 times
            for (int i = 0; i < 64 && SigilCrafting.craft(tile.recipe(), tile.matrix, player.field_71071_by, 36); i++) ;
        }
        // The grid changed, so the preview is recomputed and synced, and the cursor stack is sent
        // explicitly.
        func_75142_b();
        ((ServerPlayerEntity) player).func_71113_k();
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        // Shift-clicking the preview or an index outside the slot list moves nothing.
        if (index == 25 || index < 0 || index >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        // Grid stacks go to player slots 26-61 in reverse, so the hotbar fills first; player
        // stacks go only to grid slots 0-24, never the preview.
        if (index < 25) {
            if (!func_75135_a(stack, 26, 62, true)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, 0, 25, false)) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        slot.func_190901_a(player, stack);
        return original;
    }
}
