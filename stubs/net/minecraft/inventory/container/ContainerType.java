// Stand-in for the game's net.minecraft.inventory.container.ContainerType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>> {
    public static final ContainerType<ChestContainer> field_221509_c = register("generic_9x3", ChestContainer::func_216992_a);

    private final IFactory<T> factory;

    public ContainerType(IFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Container> ContainerType<T> register(String id, IFactory<T> factory) {
        ContainerType<T> type = new ContainerType<>(factory);
        Registry.func_218325_a(Registry.field_218366_G, "minecraft:" + id, type);
        return type;
    }

    public interface IFactory<T extends Container> {
        T create(int windowId, PlayerInventory player);
    }
}
