// Stand-in for the game's net.minecraftforge.registries.GameData (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.registries;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class GameData {
    /** Posts RegistryEvent.Register on the mod bus for every registry: blocks first, then items, then the rest. */
    public static void fireRegistryEvents() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        for (IForgeRegistry<?> registry : ForgeRegistries.inOrder()) post(bus, registry);
    }

    private static <V extends IForgeRegistryEntry<V>> void post(IEventBus bus, IForgeRegistry<V> registry) {
        bus.post(new RegistryEvent.Register<>(registry.getRegistryName(), registry));
    }
}
