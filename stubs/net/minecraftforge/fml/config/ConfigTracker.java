// Stand-in for the game's net.minecraftforge.fml.config.ConfigTracker (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

/** Keeps the registered configs; loadConfigs reads (creating or correcting) each toml file of a type. */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    /**
     * A second config with the same file name is simply added here, whereas Forge rejects such a
     * conflict by throwing.
     */
    public void trackConfig(ModConfig config) {
        synchronized (configs) {
            configs.add(config);
        }
    }

    public List<ModConfig> configs() {
        synchronized (configs) {
            return new ArrayList<>(configs);
        }
    }

    public void loadConfigs(ModConfig.Type type, Path directory) {
        try {
            Files.createDirectories(directory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : configs()) {
            if (config.getType() != type) continue;
            CommentedFileConfig data = CommentedFileConfig.builder(directory.resolve(config.getFileName()), TomlFormat.instance())
                    .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
            data.load();
            if (!config.getSpec().isCorrect(data)) {
                config.getSpec().correct(data);
                data.save();
            }
            config.setConfigData(data);
        }
    }
}
