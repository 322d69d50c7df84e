// Stand-in for the game's net.minecraft.world.storage.ServerWorldInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;

public class ServerWorldInfo implements IServerWorldInfo {
    private final GameRules gameRules = new GameRules();
    /**
     * Difficulty, spawn, time and weather start from fixed values here (normal, spawn 0, 64, 0),
     * while the game's class takes them from its world settings or saved level data.
     */
    private Difficulty difficulty = Difficulty.NORMAL;
    private int spawnX, spawnY = 64, spawnZ;
    private long gameTime, dayTime;
    private boolean raining, thundering;
    private int rainTime, thunderTime, clearWeatherTime;

    @Override public int func_76079_c() { return spawnX; }
    @Override public int func_76075_d() { return spawnY; }
    @Override public int func_76074_e() { return spawnZ; }
    @Override public long func_82573_f() { return gameTime; }
    @Override public void func_82572_b(long gameTime) { this.gameTime = gameTime; }
    @Override public long func_76073_f() { return dayTime; }
    @Override public void func_76068_b(long dayTime) { this.dayTime = dayTime; }
    @Override public boolean func_76061_m() { return thundering; }
    @Override public void func_76069_a(boolean thundering) { this.thundering = thundering; }
    @Override public boolean func_76059_o() { return raining; }
    @Override public void func_76084_b(boolean raining) { this.raining = raining; }
    @Override public int func_76071_n() { return thunderTime; }
    @Override public void func_76090_f(int thunderTime) { this.thunderTime = thunderTime; }
    @Override public int func_76083_p() { return rainTime; }
    @Override public void func_76080_g(int rainTime) { this.rainTime = rainTime; }
    @Override public int func_230395_g_() { return clearWeatherTime; }
    @Override public void func_230391_a_(int clearWeatherTime) { this.clearWeatherTime = clearWeatherTime; }
    @Override public GameRules func_82574_x() { return gameRules; }
    @Override public Difficulty func_176130_y() { return difficulty; }
    public void func_230409_a_(Difficulty difficulty) { this.difficulty = difficulty; }
}
