// Stand-in for the game's net.minecraft.world.storage.IServerWorldInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.storage;

public interface IServerWorldInfo extends IWorldInfo {
    void func_82572_b(long gameTime);

    void func_76068_b(long dayTime);

    void func_76069_a(boolean thundering);

    int func_76071_n();

    void func_76090_f(int thunderTime);

    int func_76083_p();

    void func_76080_g(int rainTime);

    int func_230395_g_();

    void func_230391_a_(int clearWeatherTime);
}
