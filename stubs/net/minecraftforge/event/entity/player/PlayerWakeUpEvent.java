// Stand-in for the game's net.minecraftforge.event.entity.player.PlayerWakeUpEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean wakeImmediately;
    private final boolean updateWorld;

    public PlayerWakeUpEvent(PlayerEntity player, boolean wakeImmediately, boolean updateWorld) {
        super(player);
        this.wakeImmediately = wakeImmediately;
        this.updateWorld = updateWorld;
    }
}
