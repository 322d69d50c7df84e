package com.fenlelin.api.event;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * This event can be fired in order to use any magical means of locking boxes.
 * <p>
 * Listeners check {@link LockCheckEvent} or {@link KeyCheckEvent} (for item managers) and
 * open the box if <code>simulation</code> is false and <code>getLock()</code> is their box.
 */
@Cancelable
public class LockCheckEvent extends Event {
    /**
     * A listener registered for LockCheckEvent also receives both nested subclasses, so it has to
     * check the runtime type to tell them apart.
     */
    private final PlayerEntity user;
    private final BlockPos lock;
    /**
     * Listeners act on a real open only when this is false. The docs on isSimulation describe the
     * true case.
     */
    private final boolean simulation;

    public LockCheckEvent(PlayerEntity user, BlockPos lock, boolean simulation) {
        this.user = user;
        this.lock = lock.func_185334_h();
        this.simulation = simulation;
    }

    public PlayerEntity getUser() {
        return user;
    }

    public BlockPos getLock() {
        return lock;
    }

    /**
     * @return <code>true</code> if the purpose of triggering the event is just for the server
     * to get the position of the lock and do whatever needed with it,
     * should be checked by item/block managers
     * in order to trigger effects on locking/unlocking
     */
    public boolean isSimulation() {
        return this.simulation;
    }

    @Cancelable
    public static class KeyCheckEvent extends LockCheckEvent {
        /**
         * The stack goes through func_77946_l both when it is stored and when getKey returns it.
         */
        private final ItemStack key;

        public KeyCheckEvent(PlayerEntity user, BlockPos lock, boolean simulation, ItemStack key) {
            super(user, lock, simulation);
            this.key = key.func_77946_l();
        }

        public ItemStack getKey() {
            return key.func_77946_l();
        }
    }

    @Cancelable
    public static class LockCheckedEvent extends LockCheckEvent {

        /**
         * Unlike the inherited fields, these two are mutable, so a listener can change the outcome
         * and whether a message is sent.
         */
        private boolean opened;
        private boolean sendMessage;

        public LockCheckedEvent(PlayerEntity user, BlockPos lock, boolean simulation, boolean opened, boolean sendMessage) {
            super(user, lock, simulation);
            this.opened = opened;
            this.sendMessage = sendMessage;
        }

        public boolean isOpened() {
            return opened;
        }

        public void setResult(boolean opened) {
            this.opened = opened;
        }

        public boolean shouldSendMessage() {
            return this.sendMessage;
        }

        public void setSendMessage(boolean value) {
            this.sendMessage = value;
        }
    }

}
