// Stand-in for the game's net.minecraft.world.gen.feature.template.TemplateManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.template;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;


import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.ResourceLocation;

// Templates come from data/<namespace>/structures/<path>.nbt on the class path; a missing one is null.
public class TemplateManager {
    private final Map<ResourceLocation, Optional<Template>> templates = new HashMap<>();

    public Template func_200219_b(ResourceLocation id) { return templates.computeIfAbsent(id, TemplateManager::load).orElse(null); }

    private static Optional<Template> load(ResourceLocation id) {
        String path = "data/" + id.func_110624_b() + "/structures/" + id.func_110623_a() + ".nbt";
        try (InputStream in = TemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            Template template = new Template();
            // The template is read as stored, with no data-version upgrade; the game's manager
            // first updates older templates through the data fixer.
            template.func_186256_b(CompressedStreamTools.func_74796_a(in));
            return Optional.of(template);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
