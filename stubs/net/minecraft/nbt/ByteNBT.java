// Stand-in for the game's net.minecraft.nbt.ByteNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteNBT extends NumberNBT {
    private final byte data;

    private ByteNBT(byte data) { this.data = data; }

    /**
     * This stub always allocates a new tag, while the game hands out a shared cached instance per
     * byte value, so only identity comparisons differ.
     */
    public static ByteNBT func_229671_a_(byte v) { return new ByteNBT(v); }
    public static ByteNBT func_229672_a_(boolean v) { return new ByteNBT((byte) (v ? 1 : 0)); }
    @Override public void func_74734_a(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public byte func_74732_a() { return 1; }
    @Override public ByteNBT func_74737_b() { return this; }
    @Override public long func_150291_c() { return (long) data; }
    @Override public int func_150287_d() { return (int) data; }
    @Override public short func_150289_e() { return (short) ((int) data & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) ((int) data & 0xFF); }
    @Override public double func_150286_g() { return data; }
    @Override public float func_150288_h() { return (float) data; }
    @Override public Number func_209908_j() { return data; }
    @Override public boolean equals(Object o) { return this == o || o instanceof ByteNBT && data == ((ByteNBT) o).data; }
    @Override public int hashCode() { return Byte.hashCode(data); }
    @Override public String toString() { return data + "b"; }
}
