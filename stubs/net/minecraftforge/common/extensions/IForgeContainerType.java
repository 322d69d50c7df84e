// Stand-in for the game's net.minecraftforge.common.extensions.IForgeContainerType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.extensions;

import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.fml.network.IContainerFactory;

public interface IForgeContainerType<T> {
    static <T extends Container> ContainerType<T> create(IContainerFactory<T> factory) {
        return new ContainerType<>(factory);
    }
}
