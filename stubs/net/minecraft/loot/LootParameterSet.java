// Stand-in for the game's net.minecraft.loot.LootParameterSet (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.Set;

public class LootParameterSet {
    private final Set<LootParameter<?>> required;
    private final Set<LootParameter<?>> all;

    LootParameterSet(Set<LootParameter<?>> required, Set<LootParameter<?>> all) {
        this.required = required;
        this.all = all;
    }

    public Set<LootParameter<?>> func_216277_a() { return required; }

    public Set<LootParameter<?>> func_216278_b() { return all; }
}
