// Stand-in for the game's net.minecraft.advancements.CriteriaTriggers (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.criterion.ConsumeItemTrigger;
import net.minecraft.advancements.criterion.SummonedEntityTrigger;
import net.minecraft.advancements.criterion.TameAnimalTrigger;
import net.minecraft.util.ResourceLocation;

public class CriteriaTriggers {
    private static final Map<ResourceLocation, ICriterionTrigger> REGISTRY = new HashMap<>();
    public static final SummonedEntityTrigger field_192133_m = func_192118_a(new SummonedEntityTrigger());
    public static final TameAnimalTrigger field_193136_w = func_192118_a(new TameAnimalTrigger());
    public static final ConsumeItemTrigger field_193138_y = func_192118_a(new ConsumeItemTrigger());
    static {
        for (String id : new String[]{"impossible", "player_killed_entity", "entity_killed_player", "enter_block", "inventory_changed", "recipe_unlocked",
                "player_hurt_entity", "entity_hurt_player", "enchanted_item", "filled_bucket", "brewed_potion", "construct_beacon", "used_ender_eye",
                "bred_animals", "location", "slept_in_bed", "cured_zombie_villager", "villager_trade", "item_durability_changed", "levitation",
                "changed_dimension", "tick", "placed_block", "effects_changed", "used_totem", "nether_travel", "fishing_rod_hooked",
                "channeled_lightning", "shot_crossbow", "killed_by_crossbow", "hero_of_the_village", "voluntary_exile", "safely_harvest_honey",
                "slide_down_block", "bee_nest_destroyed", "target_hit", "item_used_on_block", "player_generates_container_loot",
                "thrown_item_picked_up_by_entity", "player_interacted_with_entity"}) {
            ResourceLocation rl = new ResourceLocation(id);
            // Each of these ids is registered with a bare lambda that only reports the id. Lookups
            // by these names succeed for parsing, but unlike the game's triggers they carry no
            // listeners and no condition handling.
            func_192118_a(() -> rl);
        }
    }

    public static <T extends ICriterionTrigger> T func_192118_a(T trigger) {
        if (REGISTRY.containsKey(trigger.func_192163_a())) throw new IllegalArgumentException("Criterion trigger registered twice: " + trigger.func_192163_a());
        REGISTRY.put(trigger.func_192163_a(), trigger);
        return trigger;
    }
    public static ICriterionTrigger func_192119_a(ResourceLocation id) { return REGISTRY.get(id); }
}
