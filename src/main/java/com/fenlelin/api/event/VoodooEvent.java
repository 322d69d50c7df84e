/*
 * Cancelable event for an action one entity takes against a living target through a voodoo effect.
 * The caster may be null, and the action is either NEEDLE or LAVA.
 */
package com.fenlelin.api.event;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class VoodooEvent extends Event {
    /**
     * Null when no player caused the action, so listeners must check it before use.
     */
    @Nullable
    private final PlayerEntity caster;
    private final LivingEntity target;
    private final Action action;

    /**
     * Without an action, this constructor passes NEEDLE to the full constructor.
     */
    public VoodooEvent(@Nullable PlayerEntity caster, LivingEntity target) {
        this(caster, target, Action.NEEDLE);
    }
    
    public VoodooEvent(@Nullable PlayerEntity caster, LivingEntity target, Action action) {
        this.caster = caster;
        this.target = target;
        this.action = action;
    }
    
    @Nullable
    public PlayerEntity getCaster() {
        return caster;
    }

    public LivingEntity getTarget() {
        return target;
    }
    
    public Action getAction() {
        return action;
    }

    public enum Action {
        NEEDLE, LAVA
    }
    
}
