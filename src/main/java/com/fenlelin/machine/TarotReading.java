package com.fenlelin.machine;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class TarotReading {
    public static final int COST = 1000;

    public interface Access {
        boolean eligible();
        UUID target();
        boolean online();
        boolean pay(int cost);
        boolean shrouded();
        String reveal();
    }

    /**
     * Readers with a reading in progress on this thread.
     */
    private static final ThreadLocal<Set<UUID>> ACTIVE = ThreadLocal.withInitial(HashSet::new);

    /** Returns the bound UUID only if it is stored in canonical form. */
    public static UUID boundId(final CompoundNBT tag) {
        if (tag == null || !tag.func_150297_b("boundId", Constants.NBT.TAG_STRING)) return null;
        final String value = tag.func_74779_i("boundId");
        try {
            final UUID id = UUID.fromString(value);
            // Rejects strings that UUID.fromString accepts but would not print the same way,
            // ignoring case.
            return id.toString().equalsIgnoreCase(value) ? id : null;
        } catch (final IllegalArgumentException error) {
            return null;
        }
    }

    /** True only for a full cold iron armor set in helmet, chestplate, leggings, boots order. */
    public static boolean shrouded(final String... armor) {
        final String[] expected = {"cold_iron_helmet", "cold_iron_chestplate", "cold_iron_leggings", "cold_iron_boots"};
        // Needs exactly four namespaced ids in slot order.
        if (armor.length != 4) return false;
        for (int i = 0; i < 4; i++) if (!("fenlelin:" + expected[i]).equals(armor[i])) return false;
        return true;
    }

    public static String reveal(final int roll, final FortuneData.Kind fortune, final boolean effects, final boolean cursed, final String attire) {
        // floorMod keeps negative rolls in range. Remainder 4 falls through to the attire check.
        switch (Math.floorMod(roll, 5)) {
            case 0: return "nothing";
            case 1: return fortune == null ? "no_fortune" : fortune.negative ? "bad_fortune" : "good_fortune";
            case 2: return effects ? "has_effects" : "no_effects";
            case 3: return cursed ? "cursed" : "not_cursed";
            default:
                // Unrecognised or null attire yields no_attire.
                if ("green_witch".equals(attire)) return "green_witch";
                if ("besmirched".equals(attire)) return "besmirched";
                if ("alchemist".equals(attire)) return "alchemist";
                if ("witches".equals(attire)) return "witches";
                return "no_attire";
        }
    }

    /** Runs one reading per reader at a time; a nested reading by the same reader returns "busy". */
    public static String read(final UUID reader, final Access access) {
        final Set<UUID> active = ACTIVE.get();
        // A nested call for the same reader on this thread returns before any check or payment.
        if (!active.add(reader)) return "busy";
        try {
            // The order of checks decides which code is returned when several conditions fail.
            if (!access.eligible()) return "unavailable";
            if (access.target() == null) return "invalid";
            if (!access.online()) return "offline";
            // Payment is taken before the shroud check, so a shrouded target still costs power.
            if (!access.pay(COST)) return "no_power";
            if (access.shrouded()) return "shrouded";
            return access.reveal();
        } finally {
            active.remove(reader);
            // The thread-local is dropped once no reading is active, so idle threads keep no set.
            if (active.isEmpty()) ACTIVE.remove();
        }
    }

    private TarotReading() {}
}
