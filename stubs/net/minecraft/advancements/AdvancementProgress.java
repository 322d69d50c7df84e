// Stand-in for the game's net.minecraft.advancements.AdvancementProgress (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new HashMap<>();
    private String[][] requirements = new String[0][];

    public void func_192099_a(Map<String, Criterion> criteria, String[][] requirements) {
        this.criteria.keySet().retainAll(criteria.keySet());
        for (String name : criteria.keySet()) this.criteria.putIfAbsent(name, false);
        this.requirements = requirements;
    }
    /**
     * Nothing in this stub ever sets a criterion to true, so this returns false for every
     * advancement.
     */
    public boolean func_192105_a() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) any |= criteria.getOrDefault(name, false);
            if (!any) return false;
        }
        return true;
    }
}
