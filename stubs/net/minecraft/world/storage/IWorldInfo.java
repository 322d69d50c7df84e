// Stand-in for the game's net.minecraft.world.storage.IWorldInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;

public interface IWorldInfo {
    int func_76079_c();

    int func_76075_d();

    int func_76074_e();

    long func_82573_f();

    long func_76073_f();

    boolean func_76061_m();

    boolean func_76059_o();

    void func_76084_b(boolean raining);

    GameRules func_82574_x();

    Difficulty func_176130_y();
}
