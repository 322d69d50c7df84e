// Stand-in for the game's net.minecraft.tags.EntityTypeTags (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import java.util.Collections;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public final class EntityTypeTags {
    /**
     * No built-in entity tags exist here, so only tag files on the classpath give them members.
     */
    private static final TagRegistry<EntityType<?>> REGISTRY = new TagRegistry<>("entity_types", () -> Registry.field_212629_r, Collections.emptyMap());

    private EntityTypeTags() {}

    public static ITagCollection<EntityType<?>> func_219762_a() { return REGISTRY.func_232939_b_(); }
    public static ITag.INamedTag<EntityType<?>> createOptional(ResourceLocation id) { return REGISTRY.createOptional(id); }
}
