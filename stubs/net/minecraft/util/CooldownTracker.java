// Stand-in for the game's net.minecraft.util.CooldownTracker (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int ticks;

    public boolean func_185141_a(Item item) { return func_185143_a(item, 0.0F) > 0.0F; }
    public float func_185143_a(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        return net.minecraft.util.math.MathHelper.func_76131_a((c[1] - (ticks + partialTicks)) / total, 0.0F, 1.0F);
    }
    public void func_185144_a() {
        ticks++;
        cooldowns.values().removeIf(c -> c[1] <= ticks);
    }
    /**
     * Unlike the game's tracker, neither setting nor expiring a cooldown calls a notify hook.
     */
    public void func_185145_a(Item item, int duration) { cooldowns.put(item, new int[]{ticks, ticks + duration}); }
}
