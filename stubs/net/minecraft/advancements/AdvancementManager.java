// Stand-in for the game's net.minecraft.advancements.AdvancementManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.loot.ConditionArrayParser;
import net.minecraft.loot.LootPredicateManager;
import net.minecraft.resources.IResource;
import net.minecraft.resources.ResourcePackType;
import net.minecraft.resources.SimpleReloadableResourceManager;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;

public class AdvancementManager {
    private final LootPredicateManager predicates;
    private Map<ResourceLocation, Advancement> advancements;

    public AdvancementManager(LootPredicateManager predicates) { this.predicates = predicates; }

    /**
     * This stub reads advancements on the first lookup and keeps them for the life of this object.
     * The game's manager fills its list during data-pack reload and replaces it on every reload.
     */
    private synchronized Map<ResourceLocation, Advancement> all() {
        if (advancements != null) return advancements;
        advancements = new HashMap<>();
        SimpleReloadableResourceManager resources = new SimpleReloadableResourceManager(ResourcePackType.SERVER_DATA);
        Map<ResourceLocation, Advancement.Builder> builders = new LinkedHashMap<>();
        for (ResourceLocation file : resources.func_199003_a("advancements", n -> n.endsWith(".json"))) {
            String path = file.func_110623_a();
            ResourceLocation id = new ResourceLocation(file.func_110624_b(), path.substring("advancements/".length(), path.length() - 5));
            try (IResource res = resources.func_199002_a(file); InputStreamReader reader = new InputStreamReader(res.func_199027_b(), StandardCharsets.UTF_8)) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                builders.put(id, Advancement.Builder.func_241043_a_(json, new ConditionArrayParser(id, predicates)));
            } catch (Exception e) {
                LogManager.getLogger().error("Failed to load advancement {}: {}", id, e.getMessage());
            }
        }
        boolean progress = true;
        while (!builders.isEmpty() && progress) {
            progress = false;
            for (Iterator<Map.Entry<ResourceLocation, Advancement.Builder>> it = builders.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<ResourceLocation, Advancement.Builder> e = it.next();
                if (e.getValue().func_192058_a(advancements::get)) {
                    advancements.put(e.getKey(), e.getValue().func_192056_a(e.getKey()));
                    it.remove();
                    progress = true;
                }
            }
        }
        for (ResourceLocation id : builders.keySet()) LogManager.getLogger().error("Advancement {} skipped: parent not found", id);
        return advancements;
    }

    public Advancement func_192778_a(ResourceLocation id) { return all().get(id); }
}
