// Stand-in for the game's net.minecraft.loot.LootParameterSets (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LootParameterSets {
    public static final LootParameterSet field_216260_a = set(List.of(), List.of());
    public static final LootParameterSet field_216261_b = set(List.of(LootParameters.field_237457_g_), List.of(LootParameters.field_216281_a));
    public static final LootParameterSet field_216263_d = set(List.of(LootParameters.field_216281_a, LootParameters.field_237457_g_, LootParameters.field_216283_c),
            List.of(LootParameters.field_216284_d, LootParameters.field_216285_e, LootParameters.field_216282_b));
    public static final LootParameterSet field_216267_h = set(List.of(LootParameters.field_216287_g, LootParameters.field_237457_g_, LootParameters.field_216289_i),
            List.of(LootParameters.field_216281_a, LootParameters.field_216288_h, LootParameters.field_216290_j));

    private static LootParameterSet set(List<LootParameter<?>> required, List<LootParameter<?>> optional) {
        Set<LootParameter<?>> all = new LinkedHashSet<>(required);
        all.addAll(optional);
        return new LootParameterSet(new LinkedHashSet<>(required), all);
    }
}
