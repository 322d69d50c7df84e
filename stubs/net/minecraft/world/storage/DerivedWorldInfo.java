// Stand-in for the game's net.minecraft.world.storage.DerivedWorldInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;

// The view other dimensions get of the overworld's info: reads pass through, time and weather writes are ignored.
public class DerivedWorldInfo implements IServerWorldInfo {
    private final IServerWorldInfo delegate;

    public DerivedWorldInfo(IServerWorldInfo delegate) { this.delegate = delegate; }

    @Override public int func_76079_c() { return delegate.func_76079_c(); }
    @Override public int func_76075_d() { return delegate.func_76075_d(); }
    @Override public int func_76074_e() { return delegate.func_76074_e(); }
    @Override public void func_176143_a(int x, int y, int z) { }
    @Override public long func_82573_f() { return delegate.func_82573_f(); }
    @Override public void func_82572_b(long gameTime) { }
    @Override public long func_76073_f() { return delegate.func_76073_f(); }
    @Override public void func_76068_b(long dayTime) { }
    @Override public boolean func_76061_m() { return delegate.func_76061_m(); }
    @Override public void func_76069_a(boolean thundering) { }
    @Override public boolean func_76059_o() { return delegate.func_76059_o(); }
    @Override public void func_76084_b(boolean raining) { }
    @Override public int func_76071_n() { return delegate.func_76071_n(); }
    @Override public void func_76090_f(int thunderTime) { }
    @Override public int func_76083_p() { return delegate.func_76083_p(); }
    @Override public void func_76080_g(int rainTime) { }
    @Override public int func_230395_g_() { return delegate.func_230395_g_(); }
    @Override public void func_230391_a_(int clearWeatherTime) { }
    @Override public boolean func_76093_s() { return delegate.func_76093_s(); }
    @Override public GameRules func_82574_x() { return delegate.func_82574_x(); }
    @Override public Difficulty func_176130_y() { return delegate.func_176130_y(); }
}
