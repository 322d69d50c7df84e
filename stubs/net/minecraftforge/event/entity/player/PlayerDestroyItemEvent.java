// Stand-in for the game's net.minecraftforge.event.entity.player.PlayerDestroyItemEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public class PlayerDestroyItemEvent extends PlayerEvent {
    private final ItemStack original;
    private final Hand hand;

    public PlayerDestroyItemEvent(PlayerEntity player, ItemStack original, Hand hand) {
        super(player);
        this.original = original;
        this.hand = hand;
    }

    public ItemStack getOriginal() {
        return original;
    }

    public Hand getHand() {
        return hand;
    }
}
