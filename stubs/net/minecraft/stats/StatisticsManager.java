// Stand-in for the game's net.minecraft.stats.StatisticsManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.player.PlayerEntity;

public class StatisticsManager {
    /**
     * A plain HashMap here, while the game wraps its map for synchronized access.
     */
    protected final Map<Stat<?>, Integer> field_150875_a = new HashMap<>();

    public void func_150871_b(PlayerEntity player, Stat<?> stat, int amount) {
        func_150873_a(player, stat, (int) Math.min((long) func_77444_a(stat) + amount, Integer.MAX_VALUE));
    }
    public void func_150873_a(PlayerEntity player, Stat<?> stat, int value) { field_150875_a.put(stat, value); }
    public int func_77444_a(Stat<?> stat) { return field_150875_a.getOrDefault(stat, 0); }
}
