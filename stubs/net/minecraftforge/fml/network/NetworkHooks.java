// Stand-in for the game's net.minecraftforge.fml.network.NetworkHooks (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;

/** No network: a menu is opened on the server only; there is no spawn packet. */
public class NetworkHooks {
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier) {
        player.func_213829_a(containerSupplier);
    }

    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        return null;
    }
}
