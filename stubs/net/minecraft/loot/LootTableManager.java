// Stand-in for the game's net.minecraft.loot.LootTableManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeHooks;

// Loot tables read from data/<namespace>/loot_tables/**.json on the class path. Tables of the minecraft namespace count
// as the game's own, so Forge's LootTableLoadEvent fires for them; the others are custom.
public class LootTableManager {
    private static final Gson GSON = LootSerializers.func_237388_c_().create();
    private Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTableManager(LootPredicateManager predicates) {
    }

    public LootTable func_186521_a(ResourceLocation id) { return tables.getOrDefault(id, LootTable.field_186464_a); }

    public void load() {
        Map<ResourceLocation, LootTable> loaded = new HashMap<>();
        Map<ResourceLocation, JsonElement> found = scan("loot_tables");
        // The game's own data pack: a plain desert pyramid chest.
        found.putIfAbsent(new ResourceLocation("chests/desert_pyramid"), JsonParser.parseString("{\"type\":\"minecraft:chest\",\"pools\":[{\"rolls\":2,"
                + "\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:gold_ingot\"},{\"type\":\"minecraft:item\",\"name\":\"minecraft:emerald\"},"
                + "{\"type\":\"minecraft:item\",\"name\":\"minecraft:diamond\"}]}]}"));
        found.forEach((id, json) -> {
            try {
                LootTable table = ForgeHooks.loadLootTable(GSON, id, json, !id.func_110624_b().equals("minecraft"), this);
                if (table == null) return;
                table.setLootTableId(id);
                loaded.put(id, table);
            } catch (RuntimeException e) {
                LogManager.getLogger().error("Failed to read loot table {}", id, e);
            }
        });
        tables = loaded;
    }

    // Every data/<namespace>/<folder>/<path>.json in the class path's directories and jars, keyed <namespace>:<path>.
    private static Map<ResourceLocation, JsonElement> scan(String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            Enumeration<URL> roots = LootTableManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                            if (entry.isDirectory()) continue;
                            ResourceLocation id = id(entry.getName(), folder);
                            if (id != null) try (InputStream in = jar.getInputStream(entry)) { found.putIfAbsent(id, read(in)); }
                        }
                    }
                } else {
                    Path base = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            ResourceLocation id = id("data/" + base.relativize(file).toString().replace('\\', '/'), folder);
                            if (id != null) try (InputStream in = Files.newInputStream(file)) { found.putIfAbsent(id, read(in)); }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static ResourceLocation id(String path, String folder) {
        String[] parts = path.split("/", 4);
        if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals(folder) || !parts[3].endsWith(".json")) return null;
        return new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(reader); }
    }
}
