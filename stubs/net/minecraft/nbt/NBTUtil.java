// Stand-in for the game's net.minecraft.nbt.NBTUtil (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public final class NBTUtil {
    private NBTUtil() {}

    public static CompoundNBT func_180708_a(CompoundNBT tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.func_74778_a("Name", profile.getName());
        if (profile.getId() != null) tag.func_186854_a("Id", profile.getId());
        return tag;
    }
    public static IntArrayNBT func_240626_a_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayNBT(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public static UUID func_186860_b(INBT tag) {
        if (!(tag instanceof IntArrayNBT)) throw new IllegalArgumentException("UUID tag must be an IntArrayNBT, got " + (tag == null ? "null" : tag.getClass().getSimpleName()) + ".");
        int[] a = ((IntArrayNBT) tag).func_150302_c();
        if (a.length != 4) throw new IllegalArgumentException("UUID array needs 4 ints, got " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
