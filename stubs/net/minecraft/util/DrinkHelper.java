// Stand-in for the game's net.minecraft.util.DrinkHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class DrinkHelper {
    public static ActionResult<ItemStack> func_234707_a_(World world, PlayerEntity player, Hand hand) {
        player.func_184598_c(hand);
        return ActionResult.func_226249_b_(player.func_184586_b(hand));
    }
    public static ItemStack func_241445_a_(ItemStack stack, PlayerEntity player, ItemStack result, boolean creativeKeepsStack) {
        boolean creative = player.field_71075_bZ.field_75098_d;
        if (creativeKeepsStack && creative) {
            if (!player.field_71071_by.func_70431_c(result)) player.field_71071_by.func_70441_a(result);
            return stack;
        }
        if (!creative) stack.func_190918_g(1);
        if (stack.func_190926_b()) return result;
        if (!player.field_71071_by.func_70441_a(result)) player.func_71019_a(result, false);
        return stack;
    }
    public static ItemStack func_242398_a(ItemStack stack, PlayerEntity player, ItemStack result) { return func_241445_a_(stack, player, result, true); }
}
