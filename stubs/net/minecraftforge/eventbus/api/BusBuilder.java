// Stand-in for the game's net.minecraftforge.eventbus.api.BusBuilder (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.eventbus.api;

import net.minecraftforge.eventbus.EventBus;

public final class BusBuilder {
    public static BusBuilder builder() {
        return new BusBuilder();
    }

    public IEventBus build() {
        return new EventBus();
    }
}
