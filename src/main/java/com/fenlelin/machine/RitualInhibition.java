/*
 * Keeps a per-player ritual block as a compound in the player's persistent data. apply writes a
 * full 24000-tick countdown, the server-side player tick counts it down, cloning carries it to the
 * new player entity, and blocked reports whether it is still in force.
 */
package com.fenlelin.machine;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class RitualInhibition {
    public static final int DURATION = 24_000;
    static final String KEY = "fenlelin:ritual_inhibition";

    /**
     * Clamps the stored count, so -5 reads as 0 and 30000 reads as 24000.
     */
    static int remaining(CompoundNBT state) {
        return Math.max(0, Math.min(DURATION, state.func_74762_e("remaining")));
    }

    /**
     * The flag keeps a player blocked on the tick the count reaches 0; advance removes the whole
     * compound on the next call, which clears both.
     */
    static boolean blocked(CompoundNBT state) {
        return remaining(state) > 0 || state.func_74767_n("blocked");
    }

    /**
     * Replaces any existing state, so applying again restarts the full duration instead of adding
     * to it.
     */
    static void reset(CompoundNBT data) {
        CompoundNBT state = new CompoundNBT();
        state.func_74768_a("remaining", DURATION);
        state.func_74757_a("blocked", true);
        data.func_218657_a(KEY, state);
    }

    static void advance(CompoundNBT data) {
        if (!data.func_74764_b(KEY)) return;
        CompoundNBT state = data.func_74775_l(KEY);
        int time = remaining(state);
        // Example: after reset, 24000 calls bring the count to 0 and the 24001st removes the key.
        if (time == 0) {
            data.func_82580_o(KEY);
            return;
        }
        state.func_74768_a("remaining", time - 1);
        state.func_74757_a("blocked", true);
    }

    static void copy(CompoundNBT original, CompoundNBT replacement) {
        // Removing the key first means a replacement never keeps state that the original does not
        // have.
        replacement.func_82580_o(KEY);
        if (original.func_150297_b(KEY, Constants.NBT.TAG_COMPOUND)) {
            replacement.func_218657_a(KEY, original.func_74775_l(KEY).func_74737_b());
        }
    }

    public static boolean blocked(PlayerEntity player) {
        return blocked(player.getPersistentData().func_74775_l(KEY));
    }

    public static void apply(LivingEntity target) {
        // Returns early unless the target is a player in a ServerWorld and both status checks
        // allow it, so other entities are never marked.
        if (!(target instanceof PlayerEntity) || !(target.field_70170_p instanceof ServerWorld) || !target.func_70089_S() || target.func_175149_v()) return;
        reset(target.getPersistentData());
        ((ServerWorld) target.field_70170_p).func_195598_a(ParticleTypes.field_197594_E,
                target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
                100, 0.5D, 1.0D, 0.5D, 0.05D);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // The END filter runs this once per player tick instead of once for each phase, and the
        // field_72995_K check limits it to one side, so the count drops by one per tick.
        if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.field_72995_K) {
            advance(event.player.getPersistentData());
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        if (!event.getPlayer().field_70170_p.field_72995_K) {
            copy(event.getOriginal().getPersistentData(), event.getPlayer().getPersistentData());
        }
    }

    private RitualInhibition() {}
}
