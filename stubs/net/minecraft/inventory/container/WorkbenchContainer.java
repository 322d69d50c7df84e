// Stand-in for the game's net.minecraft.inventory.container.WorkbenchContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A crafting table's menu: slot 0 crafting result, 1-9 the 3x3 grid, 10-36 main, 37-45 hotbar. */
public class WorkbenchContainer extends Container {
    private final CraftingInventory grid = new CraftingInventory(this, 3, 3);
    private final Inventory result = new Inventory(1);
    private final World world;
    private final BlockPos pos;

    /**
     * The game's constructor takes a world-position callable and passes the crafting container
     * type. This stub takes the world and position directly and passes null.
     */
    public WorkbenchContainer(int id, PlayerInventory inventory, World world, BlockPos pos) {
        super(null, id);
        this.world = world;
        this.pos = pos;
        func_75146_a(new CraftingResultSlot(grid, result, 0, 124, 35));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++) func_75146_a(new Slot(grid, c + r * 3, 30 + c * 18, 17 + r * 18));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(inventory, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(inventory, c, 8 + c * 18, 142));
    }

    // On the server, the result is what the first matching crafting recipe makes of the grid (the player's 2x2 grid too).
    static void craftResult(World world, CraftingInventory grid, IInventory result) {
        // Unlike the game, this skips the check that the player may use the recipe, and it sends
        // no slot packet.
        if (world.field_72995_K || world.func_199532_z() == null) return;
        result.func_70299_a(0, world.func_199532_z().func_215371_a(IRecipeType.field_222149_a, grid, world)
                .map(recipe -> recipe.func_77572_b(grid)).orElse(ItemStack.field_190927_a));
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        craftResult(world, grid, result);
    }

    @Override
    public void func_75134_a(PlayerEntity player) {
        super.func_75134_a(player);
        if (!world.field_72995_K) {
            for (int i = 0; i < grid.func_70302_i_(); i++) {
                ItemStack stack = grid.func_70304_b(i);
                if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
            }
        }
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        return world.func_180495_p(pos).func_177230_c() == Blocks.field_150462_ai
                && player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        boolean moved;
        if (index < 10) moved = func_75135_a(stack, 10, 46, index == 0);
        else if (index < 37) moved = func_75135_a(stack, 37, 46, false);
        else moved = func_75135_a(stack, 10, 37, false);
        if (!moved) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }
}
