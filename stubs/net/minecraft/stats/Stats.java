// Stand-in for the game's net.minecraft.stats.Stats (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.stats;

import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class Stats {
    public static final StatType<Item> field_75929_E = type("used", Registry.field_212630_s);
    public static final StatType<EntityType<?>> field_199090_h = type("killed", Registry.field_212629_r);
    public static final StatType<ResourceLocation> field_199092_j = type("custom", Registry.field_212623_l);
    public static final ResourceLocation field_75932_A = custom("player_kills");
    public static final ResourceLocation field_188074_H = custom("talked_to_villager");

    /**
     * No formatter is taken, unlike the game, where each custom stat is registered with one.
     */
    private static ResourceLocation custom(String name) {
        ResourceLocation id = new ResourceLocation(name);
        Registry.func_218322_a(Registry.field_212623_l, id, id);
        field_199092_j.func_199076_b(id);
        return id;
    }
    private static <T> StatType<T> type(String name, Registry<T> registry) {
        return Registry.func_218322_a(Registry.field_212634_w, new ResourceLocation(name), new StatType<>(registry));
    }
}
