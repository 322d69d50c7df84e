// Stand-in for the game's net.minecraft.advancements.Advancement (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.loot.ConditionArrayParser;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class Advancement {
    private final ResourceLocation id;
    private final Advancement parent;
    private final Map<String, Criterion> criteria;
    private final String[][] requirements;
    private final Set<Advancement> children = new HashSet<>();

    public Advancement(ResourceLocation id, Advancement parent, Map<String, Criterion> criteria, String[][] requirements) {
        this.id = id; this.parent = parent; this.criteria = Collections.unmodifiableMap(criteria); this.requirements = requirements;
        if (parent != null) parent.children.add(this);
    }

    public Map<String, Criterion> func_192073_f() { return criteria; }
    public String[][] func_192074_h() { return requirements; }
    @Override public boolean equals(Object o) { return this == o || o instanceof Advancement && id.equals(((Advancement) o).id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "SimpleAdvancement{id=" + id + ", parent=" + (parent == null ? "null" : parent.id) + "}"; }

    public static class Builder {
        private final ResourceLocation parentId;
        private Advancement parent;
        private final Map<String, Criterion> criteria;
        private final String[][] requirements;

        private Builder(ResourceLocation parentId, Map<String, Criterion> criteria, String[][] requirements) {
            this.parentId = parentId; this.criteria = criteria; this.requirements = requirements;
        }

        public boolean func_192058_a(Function<ResourceLocation, Advancement> lookup) {
            if (parentId == null) return true;
            if (parent == null) parent = lookup.apply(parentId);
            return parent != null;
        }
        public Advancement func_192056_a(ResourceLocation id) {
            if (!func_192058_a(rl -> null)) throw new IllegalStateException("Cannot build advancement: it is incomplete");
            return new Advancement(id, parent, criteria, requirements);
        }

        /**
         * The rewards object is never read in this stub, so malformed rewards load without error.
         * The game's parser rejects them and keeps both display and rewards on the built
         * advancement.
         */
        public static Builder func_241043_a_(JsonObject json, ConditionArrayParser parser) {
            ResourceLocation parentId = json.has("parent") ? new ResourceLocation(JSONUtils.func_151200_h(json, "parent")) : null;
            if (json.has("display")) checkDisplay(JSONUtils.func_152754_s(json, "display"));
            Map<String, Criterion> criteria = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : JSONUtils.func_152754_s(json, "criteria").entrySet())
                criteria.put(e.getKey(), Criterion.func_232633_a_(JSONUtils.func_151210_l(e.getValue(), "criterion"), parser));
            if (criteria.isEmpty()) throw new JsonSyntaxException("Advancement has no criteria");
            JsonArray array = JSONUtils.func_151213_a(json, "requirements", new JsonArray());
            String[][] requirements = new String[array.size()][];
            for (int i = 0; i < array.size(); i++) {
                JsonArray group = JSONUtils.func_151207_m(array.get(i), "requirements[" + i + "]");
                requirements[i] = new String[group.size()];
                for (int j = 0; j < group.size(); j++) requirements[i][j] = JSONUtils.func_151206_a(group.get(j), "requirements[" + i + "][" + j + "]");
            }
            if (requirements.length == 0) {
                List<String[]> and = new ArrayList<>();
                for (String name : criteria.keySet()) and.add(new String[]{name});
                requirements = and.toArray(new String[0][]);
            }
            for (String[] group : requirements) {
                if (group.length == 0 && criteria.isEmpty()) throw new JsonSyntaxException("A requirements group is empty");
                for (String name : group) if (!criteria.containsKey(name)) throw new JsonSyntaxException("Requirements name an undefined criterion '" + name + "'");
            }
            for (String name : criteria.keySet()) {
                boolean required = false;
                for (String[] group : requirements) for (String s : group) if (s.equals(name)) required = true;
                if (!required) throw new JsonSyntaxException("Criterion '" + name + "' is in no requirement group; every criterion has to be required");
            }
            return new Builder(parentId, criteria, requirements);
        }

        /**
         * Only the icon item and the presence of the title and description keys are checked, and
         * the result is discarded. The game's display parser also reads both texts as components,
         * plus the frame, background and flags, and can fail on any of them.
         */
        private static void checkDisplay(JsonObject display) {
            JsonObject icon = JSONUtils.func_152754_s(display, "icon");
            ResourceLocation item = new ResourceLocation(JSONUtils.func_151200_h(icon, "item"));
            if (!Registry.field_212630_s.func_212607_c(item)) throw new JsonSyntaxException("Display icon names no known item: '" + item + "'");
            if (!display.has("title")) throw new JsonSyntaxException("Display has no title text");
            if (!display.has("description")) throw new JsonSyntaxException("Display has no description text");
        }
    }
}
