// Stand-in for the game's net.minecraftforge.fml.client.registry.ClientRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.client.registry;

import java.util.function.Function;

import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

// Binds straight into the dispatcher's type -> renderer map, which func_147547_b reads back.
public class ClientRegistry {
    public static synchronized <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type, Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> rendererFactory) {
        TileEntityRendererDispatcher.field_147556_a.setSpecialRendererInternal(type, rendererFactory.apply(TileEntityRendererDispatcher.field_147556_a));
    }
}
