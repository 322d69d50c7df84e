// Stand-in for the game's net.minecraft.item.UseAction (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public enum UseAction {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW
}
