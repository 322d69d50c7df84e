// Stand-in for the game's net.minecraft.stats.Stat (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    @Override public String toString() { return "Stat{name=" + type.getRegistryName() + ":" + value + "}"; }
}
