// Stand-in for the game's net.minecraftforge.event.entity.player.PlayerEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final PlayerEntity entityPlayer;

    public PlayerEvent(PlayerEntity player) {
        super(player);
        entityPlayer = player;
    }

    public PlayerEntity getPlayer() {
        return entityPlayer;
    }

    public static class Clone extends PlayerEvent {
        private final PlayerEntity original;
        /**
         * No getter here; Forge's Clone exposes this as isWasDeath.
         */
        private final boolean wasDeath;

        public Clone(PlayerEntity _new, PlayerEntity oldPlayer, boolean wasDeath) {
            super(_new);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public PlayerEntity getOriginal() {
            return original;
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        /**
         * No getter here; Forge has isEndConquered.
         */
        private final boolean endConquered;

        public PlayerRespawnEvent(PlayerEntity player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }
    }
}
