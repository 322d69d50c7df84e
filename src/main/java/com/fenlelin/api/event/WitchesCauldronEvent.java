package com.fenlelin.api.event;

import com.fenlelin.machine.CauldronTile;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired while a witches cauldron bottles a brew. A listener registered for WitchesCauldronEvent
 * receives both nested events, so it has to check the runtime type to tell them apart.
 */
public abstract class WitchesCauldronEvent extends Event {
    /**
     * Both may be null, so listeners must check them before use.
     */
    @Nullable
    private final CauldronTile cauldron;
    @Nullable
    private final PlayerEntity user;

    protected WitchesCauldronEvent(@Nullable CauldronTile cauldron, @Nullable PlayerEntity user) {
        this.cauldron = cauldron;
        this.user = user;
    }

    @Nullable
    public CauldronTile getCauldron() {
        return cauldron;
    }

    @Nullable
    public PlayerEntity getUser() {
        return user;
    }

    /**
     * Posted before the brew is planned. Cancelling it, or leaving no bottles, stops the brew; the
     * plan uses the bottles, boost and allowance as they stand after the event.
     */
    @Cancelable
    public static class CreatePotionEvent extends WitchesCauldronEvent {
        private int bottles;
        private boolean boosted;
        private boolean allowHigher;

        public CreatePotionEvent(@Nullable CauldronTile cauldron, @Nullable PlayerEntity user, int bottles, boolean boosted) {
            super(cauldron, user);
            this.bottles = bottles;
            this.boosted = boosted;
        }

        public int getBottles() {
            return bottles;
        }

        public void setBottles(int bottles) {
            this.bottles = bottles;
        }

        public boolean isBoosted() {
            return boosted;
        }

        public void setBoosted(boolean boosted) {
            this.boosted = boosted;
        }

        public boolean allowsHigher() {
            return allowHigher;
        }

        public void setAllowHigher(boolean allowHigher) {
            this.allowHigher = allowHigher;
        }
    }

    /**
     * Posted once the potion is made. Cancelling it stops the brew; otherwise the player gets the
     * potion and bottle count as they stand after the event.
     */
    @Cancelable
    public static class PotionCreatedEvent extends WitchesCauldronEvent {
        private ItemStack potion;
        private int bottles;

        public PotionCreatedEvent(@Nullable CauldronTile cauldron, @Nullable PlayerEntity user, int bottles, ItemStack potion) {
            super(cauldron, user);
            this.bottles = bottles;
            this.potion = potion;
        }

        public ItemStack getPotionStack() {
            return potion;
        }

        public void setPotionStack(ItemStack potion) {
            this.potion = potion;
        }

        public int getBottles() {
            return bottles;
        }

        public void setBottles(int bottles) {
            this.bottles = bottles;
        }
    }
}
