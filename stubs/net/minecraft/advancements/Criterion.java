// Stand-in for the game's net.minecraft.advancements.Criterion (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.loot.ConditionArrayParser;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;

public class Criterion {
    private Criterion() {}

    public static Criterion func_232633_a_(JsonObject json, ConditionArrayParser parser) {
        ResourceLocation id = new ResourceLocation(JSONUtils.func_151200_h(json, "trigger"));
        if (CriteriaTriggers.func_192119_a(id) == null) throw new JsonSyntaxException("No criterion trigger called " + id);
        // The conditions object is fetched but never handed to the trigger to parse, so malformed
        // conditions pass here, unlike in the game.
        JSONUtils.func_151218_a(json, "conditions", new JsonObject());
        return new Criterion();
    }
}
