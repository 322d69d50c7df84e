/*
 * Reads and updates kill contracts stored in NBT tags; each instance is an immutable, validated
 * snapshot of one tag. create writes an unsigned contract with zero progress, and sign binds it to
 * one player by id and name. advance counts qualifying kills only for that player until the total
 * is reached, and redeem then applies the contract's curse kind for 7 through CurseData.add. Each
 * mutating helper re-reads and validates the tag first and leaves it untouched when it refuses.
 */
package com.fenlelin.machine;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class KillContractData {
    public final CurseData.Kind kind;
    public final int total;
    public final int done;
    public final UUID owner;
    public final String name;

    private KillContractData(CurseData.Kind kind, int total, int done, UUID owner, String name) {
        this.kind = kind;
        this.total = total;
        this.done = done;
        this.owner = owner;
        this.name = name;
    }

    public static boolean supported(CurseData.Kind kind) {
        return kind == CurseData.Kind.BERSERKER || kind == CurseData.Kind.DEVOURING_RAGE;
    }

    /**
     * Only the two supported kinds and totals from 6 to 10 are accepted, and progress always
     * starts at 0.
     */
    public static CompoundNBT create(CurseData.Kind kind, int total) {
        if (!supported(kind) || total < 6 || total > 10)
            throw new IllegalArgumentException("Unsupported kill contract");
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("contract", kind.id);
        tag.func_74768_a("mobsTotal", total);
        tag.func_74768_a("mobsComplete", 0);
        return tag;
    }

    public static KillContractData read(CompoundNBT tag) {
        // Any missing or mistyped core key, or a present "items" key, makes the tag invalid and
        // returns null.
        if (tag == null || !tag.func_150297_b("contract", Constants.NBT.TAG_STRING)
                || !tag.func_150297_b("mobsTotal", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("mobsComplete", Constants.NBT.TAG_INT)
                || tag.func_74764_b("items"))
            return null;
        CurseData.Kind kind = CurseData.Kind.fromId(tag.func_74779_i("contract"));
        int total = tag.func_74762_e("mobsTotal");
        int done = tag.func_74762_e("mobsComplete");
        if (!supported(kind) || total < 6 || total > 10 || done < 0 || done > total)
            return null;
        UUID owner = null;
        String name = "";
        // If either binding key exists, both must be strings, the id must parse through
        // ChestSigilData.parse and the name must be 1 to 64 characters.
        if (tag.func_74764_b("boundId") || tag.func_74764_b("boundName")) {
            if (!tag.func_150297_b("boundId", Constants.NBT.TAG_STRING) || !tag.func_150297_b("boundName", Constants.NBT.TAG_STRING))
                return null;
            owner = ChestSigilData.parse(tag.func_74779_i("boundId"));
            name = tag.func_74779_i("boundName");
            if (owner == null || name.isEmpty()
                    || name.length() > 64)
                return null;
        }
        // An unsigned contract with any recorded progress is rejected.
        if (owner == null && done != 0) return null;
        return new KillContractData(kind, total, done, owner, name);
    }

    public boolean complete() {
        return owner != null && done == total;
    }

    public static boolean sign(CompoundNBT tag, UUID owner, String name) {
        KillContractData data = read(tag);
        // Only a valid, still unsigned contract can be signed, and the name must meet the same 1
        // to 64 character rule that read enforces.
        if (data == null || data.owner != null || owner == null
                || name == null || name.isEmpty()
                || name.length() > 64)
            return false;
        tag.func_74778_a("boundId", owner.toString());
        tag.func_74778_a("boundName", name);
        return true;
    }

    public static boolean advance(CompoundNBT tag, UUID player, boolean qualifies) {
        KillContractData data = read(tag);
        if (data == null || !qualifies || player == null
                || !player.equals(data.owner) || data.complete())
            return false;
        // Writes the count back to the tag; with a total of 6, progress goes from 5 to 6, and
        // later calls return false because the contract is then complete.
        tag.func_74768_a("mobsComplete", data.done + 1);
        return true;
    }

    public boolean redeem(UUID player, CurseData effects) {
        // Does not modify any tag, and returns whatever effects.add reports once the owner and
        // completion checks pass.
        return player != null && player.equals(owner)
                && complete() && effects.add(kind, 7);
    }
}
