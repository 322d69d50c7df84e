// Stand-in for the game's net.minecraft.item.IDyeableArmorItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public interface IDyeableArmorItem {
    default void func_200885_a(ItemStack stack, int color) {
        stack.func_190925_c("display").func_74768_a("color", color);
    }
}
