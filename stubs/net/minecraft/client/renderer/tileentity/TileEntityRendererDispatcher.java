// Stand-in for the game's net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.tileentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    private final Map<TileEntityType<?>, TileEntityRenderer<?>> field_147559_m = new ConcurrentHashMap<>();

    /**
     * Registers nothing, unlike the game's, which registers vanilla renderers such as chest and
     * sign here.
     */
    private TileEntityRendererDispatcher() {
    }

    @SuppressWarnings("unchecked")
    public <E extends TileEntity> TileEntityRenderer<E> func_147547_b(E tileEntity) {
        return (TileEntityRenderer<E>) field_147559_m.get(tileEntity.func_200662_C());
    }

    public <E extends TileEntity> void setSpecialRendererInternal(TileEntityType<E> type, TileEntityRenderer<? super E> renderer) {
        field_147559_m.put(type, renderer);
    }
}
