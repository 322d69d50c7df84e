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
import java.util.Arrays;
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

import net.minecraft.block.Block;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

// Loot tables read from data/<namespace>/loot_tables/**.json on the class path. Tables of the minecraft namespace count
// as the game's own, so Forge's LootTableLoadEvent fires for them; the others are custom.
public class LootTableManager {
    private static final Gson GSON = LootSerializers.func_237388_c_().create();
    private Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /**
     * The predicate manager is ignored here, while the game's manager keeps it for validating
     * tables.
     */
    public LootTableManager(LootPredicateManager predicates) {
    }

    public LootTable func_186521_a(ResourceLocation id) { return tables.getOrDefault(id, LootTable.field_186464_a); }

    /**
     * Tables are read from the class path only when load is called, while the game's manager
     * receives them from data packs on each resource reload.
     */
    public void load() {
        Map<ResourceLocation, LootTable> loaded = new HashMap<>();
        Map<ResourceLocation, JsonElement> found = scan("loot_tables");
        // The game's own data pack, cut down: structure chests, the witch, grass and fern (wheat seeds one time in eight, or
        // themselves to shears), and every other block of the game that has an item drops that item.
        String[][] chests = {{"simple_dungeon", "bone", "rotten_flesh", "string", "golden_apple"}, {"abandoned_mineshaft", "coal", "iron_ingot", "gold_ingot"},
                {"stronghold_corridor", "ender_pearl", "iron_ingot", "apple"}, {"stronghold_crossing", "iron_ingot", "coal", "apple"},
                {"stronghold_library", "paper", "enchanted_book"}, {"nether_bridge", "gold_ingot", "diamond", "flint_and_steel"},
                {"village/village_weaponsmith", "iron_ingot", "iron_sword", "apple"}, {"desert_pyramid", "gold_ingot", "emerald", "diamond"},
                {"jungle_temple", "bone", "gold_ingot", "emerald"}, {"jungle_temple_dispenser"}, {"end_city_treasure", "diamond", "iron_ingot", "emerald"},
                {"woodland_mansion", "lead", "name_tag", "golden_apple"}};
        for (String[] chest : chests) found.putIfAbsent(new ResourceLocation("chests/" + chest[0]), table("chest", "2", "", Arrays.copyOfRange(chest, 1, chest.length)));
        found.putIfAbsent(new ResourceLocation("entities/witch"), table("entity", "{\"min\":1,\"max\":3}", "", "glowstone_dust", "sugar", "redstone", "spider_eye", "glass_bottle", "gunpowder", "stick"));
        for (String plant : new String[]{"grass", "fern"}) found.putIfAbsent(new ResourceLocation("blocks/" + plant), JsonParser.parseString("{\"type\":\"minecraft:block\","
                + "\"pools\":[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:alternatives\",\"children\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:" + plant + "\","
                + "\"conditions\":[{\"condition\":\"minecraft:match_tool\",\"predicate\":{\"item\":\"minecraft:shears\"}}]},{\"type\":\"minecraft:item\","
                + "\"name\":\"minecraft:wheat_seeds\",\"conditions\":[{\"condition\":\"minecraft:random_chance\",\"chance\":0.125}]}]}]}]}"));
        for (Block block : ForgeRegistries.BLOCKS) {
            ResourceLocation id = block.func_220068_i();
            // In the game's data many such blocks drop something else or nothing, such as diamond
            // ore dropping a diamond; here each one drops its own item.
            if (id.func_110624_b().equals("minecraft") && id.func_110623_a().startsWith("blocks/") && block.func_199767_j() != Items.field_190931_a)
                found.putIfAbsent(new ResourceLocation(id.func_110623_a()), table("block", "1", "{\"condition\":\"minecraft:survives_explosion\"}", block.func_199767_j().getRegistryName().func_110623_a()));
        }
        found.forEach((id, json) -> {
            try {
                // Custom here means any namespace but minecraft, while Forge's loader decides by
                // whether the file came from the built-in vanilla pack, so a data pack's minecraft
                // table counts as custom there.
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

    // A table of the given type with one pool: rolls picks, under the given conditions, among the game's items named.
    private static JsonElement table(String type, String rolls, String conditions, String... items) {
        StringBuilder entries = new StringBuilder();
        for (String item : items) entries.append(entries.length() == 0 ? "" : ",").append("{\"type\":\"minecraft:item\",\"name\":\"minecraft:").append(item).append("\"}");
        return JsonParser.parseString("{\"type\":\"minecraft:" + type + "\",\"pools\":[{\"rolls\":" + rolls + ",\"conditions\":[" + conditions + "],\"entries\":[" + entries + "]}]}");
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
