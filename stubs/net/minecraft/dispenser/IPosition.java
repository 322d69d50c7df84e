// Stand-in for the game's net.minecraft.dispenser.IPosition (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

public interface IPosition {
    double func_82615_a();

    double func_82617_b();

    double func_82616_c();
}
