// Stand-in for the game's net.minecraft.resources.IResourceManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.resources;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    IResource func_199002_a(ResourceLocation id) throws IOException;
    List<IResource> func_199004_b(ResourceLocation id) throws IOException;
    Collection<ResourceLocation> func_199003_a(String path, Predicate<String> filter);
}
