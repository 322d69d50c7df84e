// Stand-in for the game's net.minecraftforge.items.ItemHandlerHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public class ItemHandlerHelper {
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b() || a.func_77973_b() != b.func_77973_b()) return false;
        return Objects.equals(a.func_77978_p(), b.func_77978_p());
    }

    public static ItemStack copyStackWithSize(ItemStack itemStack, int size) {
        if (size == 0) return ItemStack.field_190927_a;
        ItemStack copy = itemStack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }

    /** Into the player's inventory; what does not fit is dropped at the player. */
    public static void giveItemToPlayer(PlayerEntity player, ItemStack stack) {
        if (stack.func_190926_b()) return;
        player.field_71071_by.func_70441_a(stack);
        if (!stack.func_190926_b()) player.func_71019_a(stack, false);
    }
}
