// Stand-in for the game's net.minecraftforge.common.loot.LootModifierManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * Global loot modifiers from the class path: data/forge/loot_modifiers/global_loot_modifiers.json lists the
 * modifier ids ("replace": true drops the earlier lists); each data/<ns>/loot_modifiers/<path>.json names its
 * serializer in "type". Read once, on first use (after registration).
 */
public class LootModifierManager {
    public static final LootModifierManager INSTANCE = new LootModifierManager();
    private volatile Map<ResourceLocation, IGlobalLootModifier> modifiers;

    public Collection<IGlobalLootModifier> getAllLootMods() {
        // Only class-path resources are read, on first call or on reload(); Forge's manager reads
        // the server's data packs and reloads along with them.
        if (modifiers == null) reload();
        return modifiers.values();
    }

    public synchronized void reload() {
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        try {
            Enumeration<URL> lists = LootModifierManager.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
            for (URL url : Collections.list(lists)) {
                JsonObject list = read(url).getAsJsonObject();
                if (list.has("replace") && list.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement entry : list.getAsJsonArray("entries")) entries.add(new ResourceLocation(entry.getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<ResourceLocation, IGlobalLootModifier> loaded = new LinkedHashMap<>();
        for (ResourceLocation name : entries) {
            String path = "data/" + name.func_110624_b() + "/loot_modifiers/" + name.func_110623_a() + ".json";
            try {
                URL url = LootModifierManager.class.getClassLoader().getResource(path);
                if (url == null) throw new IOException("missing " + path);
                JsonObject object = read(url).getAsJsonObject();
                ResourceLocation type = new ResourceLocation(object.get("type").getAsString());
                GlobalLootModifierSerializer<?> serializer = ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.getValue(type);
                if (serializer == null) throw new IllegalStateException("no loot modifier serializer named " + type);
                ILootCondition[] conditions = object.has("conditions")
                        ? GlobalLootModifierSerializer.GSON.fromJson(object.get("conditions"), ILootCondition[].class) : new ILootCondition[0];
                loaded.put(name, serializer.read(name, object, conditions));
            } catch (Exception e) {
                LogManager.getLogger().error("Failed to read loot modifier {}", name, e);
            }
        }
        modifiers = loaded;
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }
}
