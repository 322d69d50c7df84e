// Stand-in for the game's net.minecraft.resources.SimpleReloadableResourceManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    private final ResourcePackType type;
    private final ClassLoader loader = SimpleReloadableResourceManager.class.getClassLoader();

    public SimpleReloadableResourceManager(ResourcePackType type) { this.type = type; }

    private String path(ResourceLocation id) { return type.func_198956_a() + "/" + id.func_110624_b() + "/" + id.func_110623_a(); }

    /**
     * Like the game, the last match wins, but here that is the last URL in the class loader's
     * search order rather than the top resource pack.
     */
    @Override public IResource func_199002_a(ResourceLocation id) throws IOException {
        List<IResource> all = func_199004_b(id);
        return all.get(all.size() - 1);
    }
    @Override public List<IResource> func_199004_b(ResourceLocation id) throws IOException {
        List<IResource> out = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources(path(id));
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            out.add(new IResource() {
                private InputStream stream;
                @Override public ResourceLocation func_199029_a() { return id; }
                @Override public InputStream func_199027_b() {
                    try {
                        if (stream == null) stream = url.openStream();
                        return stream;
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                @Override public void close() throws IOException { if (stream != null) stream.close(); }
            });
        }
        if (out.isEmpty()) throw new FileNotFoundException(id.toString());
        return out;
    }
    @Override public Collection<ResourceLocation> func_199003_a(String path, Predicate<String> filter) {
        Set<ResourceLocation> out = new TreeSet<>();
        for (String entry : entries()) {
            String[] parts = entry.split("/", 3);
            if (parts.length < 3 || entry.endsWith("/")) continue;
            String rest = parts[2];
            String name = rest.substring(rest.lastIndexOf('/') + 1);
            if (rest.startsWith(path + "/") && filter.test(name)) {
                ResourceLocation id = ResourceLocation.func_208304_a(parts[1] + ":" + rest);
                if (id != null) out.add(id);
            }
        }
        return out;
    }

    private List<String> entries() {
        List<String> out = new ArrayList<>();
        String root = type.func_198956_a();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.filter(Files::isRegularFile).forEach(p -> out.add(root + "/" + dir.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                } else {
                    URLConnection conn = url.openConnection();
                    if (conn instanceof JarURLConnection) {
                        JarFile jar = ((JarURLConnection) conn).getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            if (name.startsWith(root + "/")) out.add(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to list resources under " + root, e);
        }
        return out;
    }
}
