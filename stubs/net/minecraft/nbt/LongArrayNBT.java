// Stand-in for the game's net.minecraft.nbt.LongArrayNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayNBT extends CollectionNBT<LongNBT> {
    private long[] data;

    public LongArrayNBT(long[] data) { this.data = data; }

    @Override public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }
    @Override public byte func_74732_a() { return 12; }
    @Override public LongArrayNBT func_74737_b() { return new LongArrayNBT(data.clone()); }
    @Override public byte func_230528_d__() { return 4; }
    @Override public int size() { return data.length; }
    @Override public LongNBT get(int i) { return LongNBT.func_229698_a_(data[i]); }
    @Override public LongNBT set(int i, LongNBT v) { long old = data[i]; data[i] = v.func_150291_c(); return LongNBT.func_229698_a_(old); }
    @Override public void add(int i, LongNBT v) {
        long[] n = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, i, n, i + 1, data.length - i);
        n[i] = v.func_150291_c();
        data = n;
    }
    @Override public LongNBT remove(int i) {
        long old = data[i];
        long[] n = new long[data.length - 1];
        System.arraycopy(data, 0, n, 0, i);
        System.arraycopy(data, i + 1, n, i, data.length - i - 1);
        data = n;
        return LongNBT.func_229698_a_(old);
    }
    @Override public boolean func_218659_a(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        data[i] = ((NumberNBT) tag).func_150291_c();
        return true;
    }
    @Override public boolean func_218660_b(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        add(i, LongNBT.func_229698_a_(((NumberNBT) tag).func_150291_c()));
        return true;
    }
    @Override public void clear() { data = new long[0]; }
    @Override public boolean equals(Object o) { return this == o || o instanceof LongArrayNBT && Arrays.equals(data, ((LongArrayNBT) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("L");
        return sb.append(']').toString();
    }
}
