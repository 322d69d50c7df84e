// Stand-in for the game's net.minecraft.tags.ITagCollection (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import java.util.Collection;
import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T> {
    ITag<T> func_199910_a(ResourceLocation id);
    Collection<ResourceLocation> func_199908_a();
    Collection<ResourceLocation> func_199913_a(T element);

    default ITag<T> func_241834_b(ResourceLocation id) {
        ITag<T> tag = func_199910_a(id);
        return tag != null ? tag : TagRegistry.empty();
    }
}
