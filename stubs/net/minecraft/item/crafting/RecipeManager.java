// Stand-in for the game's net.minecraft.item.crafting.RecipeManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * Recipes by type and id. Loaded on first use (or by reload) from every
 * data/&lt;ns&gt;/recipes/**.json on the class path, each read by the serializer its "type" names.
 */
public class RecipeManager {
    private static final Logger field_199521_c = LogManager.getLogger();
    private Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> field_199522_d;

    private synchronized Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> recipes() {
        if (field_199522_d == null) reload();
        return field_199522_d;
    }

    /** Re-reads the recipe JSON from the class path (the data pack reload of the game). */
    public synchronized void reload() {
        Map<ResourceLocation, JsonObject> json = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = RecipeManager.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) scan(roots.nextElement(), json);
        } catch (IOException e) {
            field_199521_c.error("Failed to list recipe files", e);
        }
        // The game's own data pack: a few of its smelting recipes (input item -> result item).
        String[][] smelting = {{"beef", "cooked_beef"}, {"porkchop", "cooked_porkchop"}, {"chicken", "cooked_chicken"},
                {"mutton", "cooked_mutton"}, {"rabbit", "cooked_rabbit"}, {"oak_log", "charcoal"}, {"iron_ore", "iron_ingot"}};
        for (String[] s : smelting) json.putIfAbsent(new ResourceLocation(s[1]), JsonParser.parseString("{\"type\":\"minecraft:smelting\","
                + "\"ingredient\":{\"item\":\"minecraft:" + s[0] + "\"},\"result\":\"minecraft:" + s[1] + "\",\"experience\":0.35,\"cookingtime\":200}").getAsJsonObject());
        func_212853_a_(json);
    }

    private static void scan(URL root, Map<ResourceLocation, JsonObject> out) throws IOException {
        if ("file".equals(root.getProtocol())) {
            Path base;
            try {
                base = Paths.get(root.toURI());
            } catch (URISyntaxException e) {
                return;
            }
            if (!Files.isDirectory(base)) return;
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".json")).collect(Collectors.toList())) {
                    String rel = base.relativize(file).toString().replace('\\', '/');
                    ResourceLocation id = recipeId(rel);
                    // The first class path root holding an id wins and later copies are skipped,
                    // while the game takes each file from the highest-priority data pack.
                    if (id != null && !out.containsKey(id)) try (InputStream in = Files.newInputStream(file)) {
                        read(id, in, out);
                    }
                }
            }
        } else if ("jar".equals(root.getProtocol())) {
            URLConnection connection = root.openConnection();
            if (!(connection instanceof JarURLConnection)) return;
            JarFile jar = ((JarURLConnection) connection).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.getName().startsWith("data/") || !entry.getName().endsWith(".json")) continue;
                ResourceLocation id = recipeId(entry.getName().substring("data/".length()));
                if (id != null && !out.containsKey(id)) try (InputStream in = jar.getInputStream(entry)) {
                    read(id, in, out);
                }
            }
        }
    }

    private static ResourceLocation recipeId(String rel) {
        String[] parts = rel.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("recipes")) return null;
        return ResourceLocation.func_208304_a(parts[0] + ":" + parts[2].substring(0, parts[2].length() - ".json".length()));
    }

    private static void read(ResourceLocation id, InputStream in, Map<ResourceLocation, JsonObject> out) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            out.put(id, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (RuntimeException | IOException e) {
            field_199521_c.error("Failed to read recipe file {}", id, e);
        }
    }

    /**
     * Unlike Forge's loader, this stub skips neither ids whose path starts with an underscore nor
     * files whose "conditions" fail, so every entry is parsed.
     */
    protected void func_212853_a_(Map<ResourceLocation, JsonObject> json) {
        Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> map = new HashMap<>();
        for (Map.Entry<ResourceLocation, JsonObject> e : json.entrySet()) {
            try {
                IRecipe<?> recipe = func_215377_a(e.getKey(), e.getValue());
                map.computeIfAbsent(recipe.func_222127_g(), t -> new LinkedHashMap<>()).put(e.getKey(), recipe);
            } catch (RuntimeException ex) {
                field_199521_c.error("Failed to load recipe {}", e.getKey(), ex);
            }
        }
        // The maps stay mutable here; the game keeps immutable copies.
        this.field_199522_d = map;
        field_199521_c.info("{} recipes loaded", map.values().stream().mapToInt(Map::size).sum());
    }

    public <C extends IInventory, T extends IRecipe<C>> Optional<T> func_215371_a(IRecipeType<T> type, C inv, World world) {
        for (T recipe : this.<C, T>byType(type).values()) {
            Optional<T> match = type.func_222148_a(recipe, world, inv);
            if (match.isPresent()) return match;
        }
        return Optional.empty();
    }

    public <C extends IInventory, T extends IRecipe<C>> List<T> func_241447_a_(IRecipeType<T> type) {
        return new ArrayList<>(this.<C, T>byType(type).values());
    }

    public <C extends IInventory, T extends IRecipe<C>> List<T> func_215370_b(IRecipeType<T> type, C inv, World world) {
        List<T> list = new ArrayList<>();
        for (T recipe : this.<C, T>byType(type).values()) type.func_222148_a(recipe, world, inv).ifPresent(list::add);
        list.sort(Comparator.comparing(r -> r.func_77571_b().func_77977_a()));
        return list;
    }

    @SuppressWarnings("unchecked")
    private <C extends IInventory, T extends IRecipe<C>> Map<ResourceLocation, T> byType(IRecipeType<T> type) {
        return (Map<ResourceLocation, T>) (Map<ResourceLocation, ?>) recipes().getOrDefault(type, Collections.emptyMap());
    }

    public <C extends IInventory, T extends IRecipe<C>> NonNullList<net.minecraft.item.ItemStack> func_215369_c(IRecipeType<T> type, C inv, World world) {
        Optional<T> recipe = func_215371_a(type, inv, world);
        if (recipe.isPresent()) return recipe.get().func_179532_b(inv);
        NonNullList<net.minecraft.item.ItemStack> list = NonNullList.func_191197_a(inv.func_70302_i_(), net.minecraft.item.ItemStack.field_190927_a);
        for (int i = 0; i < list.size(); i++) list.set(i, inv.func_70301_a(i));
        return list;
    }

    public Optional<? extends IRecipe<?>> func_215367_a(ResourceLocation id) {
        for (Map<ResourceLocation, IRecipe<?>> map : recipes().values()) if (map.containsKey(id)) return Optional.of(map.get(id));
        return Optional.empty();
    }

    public static IRecipe<?> func_215377_a(ResourceLocation id, JsonObject json) {
        String type = JSONUtils.func_151200_h(json, "type");
        IRecipeSerializer<?> serializer = Registry.field_218368_I.func_241873_b(new ResourceLocation(type))
                .orElseThrow(() -> new JsonSyntaxException("No recipe serializer for type '" + type + "'"));
        return serializer.func_199425_a_(id, json);
    }
}
