/*
 * Cancelable event carrying a curse one server player casts on another. Listeners may cancel it or
 * change the target, the curse kind or its length in days.
 */
package com.fenlelin.api.event;

import com.fenlelin.machine.CurseData;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public final class PlayerCurseEvent extends Event {
    /**
     * The caster stays final, while target, curse and days each have setters, so a listener can
     * redirect or reshape the curse but never change who cast it.
     */
    private final ServerPlayerEntity caster;
    private ServerPlayerEntity target;
    private CurseData.Kind curse;
    /**
     * The value is stored exactly as given; the constructor and setter apply no range check, so
     * zero or negative values pass through unchanged.
     */
    private int days;

    public PlayerCurseEvent(ServerPlayerEntity caster, ServerPlayerEntity target, CurseData.Kind curse, int days) {
        this.caster = caster;
        this.target = target;
        this.curse = curse;
        this.days = days;
    }

    public ServerPlayerEntity getCaster() {
        return caster;
    }

    public ServerPlayerEntity getTarget() {
        return target;
    }

    public void setTarget(ServerPlayerEntity target) {
        this.target = target;
    }

    public CurseData.Kind getCurse() {
        return curse;
    }

    public void setCurse(CurseData.Kind curse) {
        this.curse = curse;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
