// Stand-in for the game's net.minecraft.util.text.LanguageMap (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The en_us text of every assets/NAMESPACE/lang/en_us.json on the class path, loaded once. */
public class LanguageMap {
    private static LanguageMap instance;
    private final Map<String, String> text = new HashMap<>();

    /**
     * The game can put another language's map in place, and its default reads only the minecraft
     * namespace's file. This one is built once from every namespace on the class path and is never
     * replaced.
     */
    public static synchronized LanguageMap func_74808_a() {
        if (instance == null) instance = new LanguageMap();
        return instance;
    }

    private LanguageMap() {
        try {
            for (URL url : Collections.list(LanguageMap.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Collections.emptyMap()); } catch (FileSystemAlreadyExistsException ignored) { }
                }
                try (Stream<Path> namespaces = Files.list(Paths.get(uri))) {
                    for (Path lang : (Iterable<Path>) namespaces.map(n -> n.resolve("lang/en_us.json"))::iterator) {
                        if (!Files.isRegularFile(lang)) continue;
                        try (Reader in = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
                            text.putAll(new Gson().<Map<String, String>>fromJson(in, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of key, or the key itself when no language file has it. */
    public String func_230503_a_(String key) {
        return text.getOrDefault(key, key);
    }
}
