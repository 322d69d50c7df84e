// Stand-in for the game's net.minecraft.potion.Potions (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import net.minecraft.util.registry.Registry;

public class Potions {
    public static final Potion field_185229_a = register("empty", new Potion());
    private static Potion register(String name, Potion potion) {
        return Registry.func_218325_a(Registry.field_212621_j, "minecraft:" + name, potion);
    }
}
