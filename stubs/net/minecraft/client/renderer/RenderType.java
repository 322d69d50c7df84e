// Stand-in for the game's net.minecraft.client.renderer.RenderType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.ResourceLocation;

// One canonical instance per (name, texture), so layers and types compare with ==.
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    /**
     * Holds only a name and texture and sets up no drawing state, unlike the game's type, which
     * configures blending, culling, lighting and the like before drawing.
     */
    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + "|" + texture, key -> new RenderType(name, texture));
    }

    public static RenderType func_228641_d_() {
        return of("cutout_mipped", null);
    }

    public static RenderType func_228643_e_() {
        return of("cutout", null);
    }

    public static RenderType func_228645_f_() {
        return of("translucent", null);
    }

    public static RenderType func_228638_b_(ResourceLocation texture) {
        return of("entity_cutout", texture);
    }

    public static RenderType func_228640_c_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType func_228644_e_(ResourceLocation texture) {
        return of("entity_translucent_cull", texture);
    }

    public static RenderType func_228652_i_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
