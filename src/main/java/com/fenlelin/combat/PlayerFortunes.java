/*
 * Keeps at most one pending Fortune per player as a FortuneData compound under KEY in persistent
 * data. Each end-phase tick for an eligible player advances it and saves it. When it becomes due
 * and its kind does not dig, execute runs it through FortuneDispatch, which reads and writes the
 * entry through an anonymous Store backed by persistent data. clone carries the entry to the
 * respawned player.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.FortuneData;
import com.fenlelin.machine.FortuneDispatch;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Stores the player's single Fortune in persistent data, carries it across respawn and ticks it. */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class PlayerFortunes {
    public static final String KEY = "fenlelin:fortune";

    public static FortuneData read(PlayerEntity player) {
        FortuneData data = new FortuneData();
        data.load(player.getPersistentData().func_74775_l(KEY));
        return data;
    }

    /**
     * A null kind means no Fortune is pending, so the entry is removed.
     */
    public static void write(PlayerEntity player, FortuneData data) {
        if (data.kind() == null) player.getPersistentData().func_82580_o(KEY);
        else player.getPersistentData().func_218657_a(KEY, data.save());
    }

    public static boolean eligible(PlayerEntity player) {
        return !player.field_70170_p.field_72995_K && player.func_70089_S() && !player.func_175149_v();
    }

    /**
     * Replaces any existing Fortune. The offset is drawn from [0, max - min), so a kind with 60
     * and 300 seconds passes 0–239; nextInt throws if max is not above min.
     */
    public static void assign(PlayerEntity player, FortuneData.Kind kind) {
        FortuneData data = new FortuneData();
        data.assign(kind, player.func_70681_au().nextInt(kind.maxSeconds - kind.minSeconds));
        write(player, data);
    }

    /** Runs the pending Fortune if it can take effect now. */
    public static boolean execute(PlayerEntity player) {
        if (!eligible(player)) return false;
        return FortuneDispatch.executeIf(player.func_110124_au(), new FortuneDispatch.Store() {
            @Override
            public FortuneData read() { return PlayerFortunes.read(player); }
            @Override
            public void write(FortuneData data) { PlayerFortunes.write(player, data); }
        }, kind -> !kind.digging()
                && (kind != FortuneData.Kind.DROP_ITEM || !player.func_184614_ca().func_190926_b()),
                kind -> FortuneEffects.apply(player, kind));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && eligible(event.player)
                && event.player.getPersistentData().func_150297_b(KEY, Constants.NBT.TAG_COMPOUND)) {
            FortuneData data = read(event.player);
            boolean due = data.tick();
            // The advanced state is saved before execute, so the Store's read inside
            // FortuneDispatch sees it.
            write(event.player, data);
            if (due && !data.kind().digging()) execute(event.player);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // An original without a Fortune reads as empty, and writing that removes any entry on the
        // new player.
        if (!event.getPlayer().field_70170_p.field_72995_K)
            write(event.getPlayer(), read(event.getOriginal()));
    }

    private PlayerFortunes() {
    }
}
