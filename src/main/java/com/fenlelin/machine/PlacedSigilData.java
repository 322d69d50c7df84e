/*
 * Tracks the timing of a placed chest sigil. A ChestSigilData holds the kind and owner, while a
 * lifetime counter and the kind's cooldown decide, one advance call at a time, whether to wait,
 * pulse or expire. Until install succeeds, advance only returns EXPIRE. load clamps saved timers
 * to the ranges install sets.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public final class PlacedSigilData {
    public enum Step {
        WAIT,
        PULSE,
        EXPIRE
    }

    /**
     * Lifetime counted in advance calls: 168000 calls pass after install before EXPIRE is
     * returned.
     */
    public static final int LIFETIME = 168000;
    public final ChestSigilData targets = new ChestSigilData();
    private int remaining;
    private int delay;

    public int remaining() {
        return remaining;
    }

    public int delay() {
        return delay;
    }

    public boolean install(ChestSigilItem.Kind kind, UUID owner) {
        if (!targets.install(kind, owner)) return false;
        remaining = LIFETIME;
        delay = kind.cooldown;
        return true;
    }

    /**
     * With a cooldown of 3, the calls after install go WAIT, WAIT, WAIT, PULSE and then repeat, so
     * a pulse comes every cooldown+1 calls. remaining counts down on every call, and EXPIRE comes
     * from the first call after it reaches 0.
     */
    public Step advance() {
        if (remaining <= 0 || targets.kind() == null) return Step.EXPIRE;
        remaining--;
        if (delay > 0) {
            delay--;
            return Step.WAIT;
        }
        delay = targets.kind().cooldown;
        return Step.PULSE;
    }

    public CompoundNBT save() {
        var tag = new CompoundNBT();
        tag.func_218657_a("targeting", targets.save());
        tag.func_74768_a("timer", remaining);
        tag.func_74768_a("delay", delay);
        return tag;
    }

    public void load(CompoundNBT tag) {
        targets.load(tag.func_74775_l("targeting"));
        // Without a kind both timers load as 0, so the next advance returns EXPIRE.
        remaining = targets.kind() == null ? 0 : Math.max(0, Math.min(LIFETIME, tag.func_74762_e("timer")));
        delay = targets.kind() == null ? 0 : Math.max(0, Math.min(targets.kind().cooldown, tag.func_74762_e("delay")));
    }

    public static AxisAlignedBB area(BlockPos pos) {
        // The box spans 6 blocks each way horizontally and 3 vertically from the position's
        // coordinates.
        return new AxisAlignedBB(
                pos.func_177958_n() - 6,
                pos.func_177956_o() - 3,
                pos.func_177952_p() - 6,
                pos.func_177958_n() + 6,
                pos.func_177956_o() + 3,
                pos.func_177952_p() + 6
        );
    }
}
