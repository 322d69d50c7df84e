/*
 * Holds the sigil installed on a chest: its kind, a cooldown counter and a set of player ids. The
 * kind's positive flag decides whether the listed players are the targets or everyone else is;
 * trigger fires for a target and starts the cooldown, and tick counts it back down. Saving writes
 * a sorted player list, and loading drops everything when the kind is not recognised.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraftforge.common.util.Constants;

public final class ChestSigilData {
    private ChestSigilItem.Kind kind;
    private int cooldown;
    private final Set<UUID> players = new HashSet<>();

    public ChestSigilItem.Kind kind() {
        return kind;
    }

    public int cooldown() {
        return cooldown;
    }

    /**
     * A sigil can be installed only once, and the installer becomes the only listed player.
     */
    public boolean install(ChestSigilItem.Kind next, UUID installer) {
        if (kind != null || next == null || installer == null) {
            return false;
        }
        kind = next;
        players.clear();
        players.add(installer);
        cooldown = 0;
        return true;
    }

    /**
     * Only accepts a string whose parsed id prints back the same ignoring case, which rejects the
     * shortened forms UUID.fromString tolerates.
     */
    public static UUID parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            UUID id = UUID.fromString(value);
            return id.toString().equalsIgnoreCase(value) ? id : null;
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Flips membership: a listed id is removed and an unlisted one is added.
     */
    public boolean toggle(String value) {
        UUID id = parse(value);
        if (kind == null || id == null) {
            return false;
        }
        if (!players.remove(id)) {
            players.add(id);
        }
        return true;
    }

    /**
     * With a positive kind only listed players are targeted; otherwise only unlisted players are.
     */
    public boolean targets(UUID player) {
        return kind != null && players.contains(player) == kind.positive;
    }

    public boolean trigger(UUID player) {
        if (cooldown > 0 || !targets(player)) {
            return false;
        }
        cooldown = kind.cooldown;
        return true;
    }

    public void tick() {
        if (cooldown > 0) {
            cooldown--;
        }
    }

    public CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("sigil", kind == null ? "" : kind.id());
        tag.func_74768_a("cooldown", cooldown);
        ListNBT list = new ListNBT();
        // Sorted so the same set always saves as the same list.
        players.stream().map(UUID::toString).sorted().forEach(id -> list.add(StringNBT.func_229705_a_(id)));
        tag.func_218657_a("playerList", list);
        return tag;
    }

    public void load(CompoundNBT tag) {
        players.clear();
        kind = ChestSigilItem.Kind.fromId(tag.func_74779_i("sigil"));
        // Clamped to the range 0 to the kind's cooldown.
        cooldown = kind == null ? 0 : Math.max(0, Math.min(kind.cooldown, tag.func_74762_e("cooldown")));
        if (kind == null) {
            return;
        }
        ListNBT list = tag.func_150295_c("playerList", Constants.NBT.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            UUID id = parse(list.func_150307_f(i));
            if (id != null) {
                players.add(id);
            }
        }
    }
}
