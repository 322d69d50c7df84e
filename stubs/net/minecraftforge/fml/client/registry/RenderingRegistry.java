// Stand-in for the game's net.minecraftforge.fml.client.registry.RenderingRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

// Factories are recorded at client setup; loadEntityRenderers (run by the client loader after setup) builds the renderers.
public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> entityType, IRenderFactory<? super T> renderFactory) {
        FACTORIES.put(entityType, renderFactory);
    }

    public static synchronized void loadEntityRenderers(EntityRendererManager manager) {
        FACTORIES.forEach((type, factory) -> manager.field_78729_o.put(type, factory.createRenderFor(manager)));
    }
}
