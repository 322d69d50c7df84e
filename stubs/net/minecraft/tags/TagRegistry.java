// Stand-in for the game's net.minecraft.tags.TagRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/**
 * Tags are resolved lazily on first use from the built-in list and then each matching JSON file on
 * the classpath, with # entries expanded and the result cached per id; the game instead binds tags
 * when data packs load, and reading a named tag before then throws there, whereas here it never
 * throws for that reason.
 */
public class TagRegistry<T> {
    private static final ITag<Object> EMPTY = new ITag<Object>() {
        @Override public boolean func_230235_a_(Object element) { return false; }
        @Override public List<Object> func_230236_b_() { return Collections.emptyList(); }
    };
    private final String folder;
    private final Supplier<Registry<T>> registry;
    private final Map<ResourceLocation, Set<ResourceLocation>> resolved = new ConcurrentHashMap<>();
    private final Map<ResourceLocation, List<String>> builtin;
    private final Map<ResourceLocation, Named> named = new ConcurrentHashMap<>();

    TagRegistry(String folder, Supplier<Registry<T>> registry, Map<ResourceLocation, List<String>> builtin) {
        this.folder = folder; this.registry = registry; this.builtin = builtin;
    }

    @SuppressWarnings("unchecked")
    static <T> ITag<T> empty() { return (ITag<T>) EMPTY; }

    public ITag.INamedTag<T> func_232937_a_(String id) { return createOptional(new ResourceLocation(id)); }
    public ITag.INamedTag<T> createOptional(ResourceLocation id) { return named.computeIfAbsent(id, Named::new); }
    public ITagCollection<T> func_232939_b_() { return collection; }

    private final ITagCollection<T> collection = new ITagCollection<T>() {
        @Override public ITag<T> func_199910_a(ResourceLocation id) { return exists(id) ? createOptional(id) : null; }
        @Override public Collection<ResourceLocation> func_199908_a() {
            Set<ResourceLocation> all = new HashSet<>(builtin.keySet());
            all.addAll(named.keySet());
            all.removeIf(id -> !exists(id));
            return all;
        }
        @Override public Collection<ResourceLocation> func_199913_a(T element) {
            List<ResourceLocation> owners = new ArrayList<>();
            for (ResourceLocation id : func_199908_a()) if (createOptional(id).func_230235_a_(element)) owners.add(id);
            return owners;
        }
    };

    private boolean exists(ResourceLocation id) { return builtin.containsKey(id) || !sources(id).isEmpty(); }

    private List<URL> sources(ResourceLocation id) {
        List<URL> urls = new ArrayList<>();
        try {
            Enumeration<URL> e = TagRegistry.class.getClassLoader().getResources("data/" + id.func_110624_b() + "/tags/" + folder + "/" + id.func_110623_a() + ".json");
            while (e.hasMoreElements()) urls.add(e.nextElement());
        } catch (java.io.IOException ignored) {
        }
        return urls;
    }

    private Set<ResourceLocation> ids(ResourceLocation id) {
        Set<ResourceLocation> done = resolved.get(id);
        if (done != null) return done;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        resolved.put(id, out);
        List<String> values = new ArrayList<>(builtin.getOrDefault(id, Collections.emptyList()));
        for (URL url : sources(id)) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                for (JsonElement v : json.getAsJsonArray("values"))
                    values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            } catch (Exception e) {
                throw new IllegalStateException("Failed to read tag " + id + " from " + url, e);
            }
        }
        for (String v : values) {
            if (v.startsWith("#")) out.addAll(ids(new ResourceLocation(v.substring(1))));
            else out.add(new ResourceLocation(v));
        }
        return out;
    }

    private final class Named implements ITag.INamedTag<T> {
        private final ResourceLocation id;

        Named(ResourceLocation id) { this.id = id; }

        @Override public ResourceLocation func_230234_a_() { return id; }
        @Override public boolean func_230235_a_(T element) {
            if (element == null) return false;
            ResourceLocation key = registry.get().func_177774_c(element);
            return key != null && ids(id).contains(key);
        }
        @Override public List<T> func_230236_b_() {
            List<T> out = new ArrayList<>();
            Registry<T> reg = registry.get();
            for (ResourceLocation key : ids(id)) if (reg.func_212607_c(key)) out.add(reg.func_82594_a(key));
            return out;
        }
        @Override public String toString() { return "NamedTag[" + folder + ":" + id + "]"; }
    }
}
