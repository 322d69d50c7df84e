// Stand-in for the game's net.minecraft.nbt.IntArrayNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayNBT extends CollectionNBT<IntNBT> {
    private int[] data;

    public IntArrayNBT(int[] data) { this.data = data; }

    public int[] func_150302_c() { return data; }
    @Override public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }
    @Override public byte func_74732_a() { return 11; }
    @Override public IntArrayNBT func_74737_b() { return new IntArrayNBT(data.clone()); }
    @Override public byte func_230528_d__() { return 3; }
    @Override public int size() { return data.length; }
    @Override public IntNBT get(int i) { return IntNBT.func_229692_a_(data[i]); }
    @Override public IntNBT set(int i, IntNBT v) { int old = data[i]; data[i] = v.func_150287_d(); return IntNBT.func_229692_a_(old); }
    @Override public void add(int i, IntNBT v) {
        int[] n = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, i, n, i + 1, data.length - i);
        n[i] = v.func_150287_d();
        data = n;
    }
    @Override public IntNBT remove(int i) {
        int old = data[i];
        int[] n = new int[data.length - 1];
        System.arraycopy(data, 0, n, 0, i);
        System.arraycopy(data, i + 1, n, i, data.length - i - 1);
        data = n;
        return IntNBT.func_229692_a_(old);
    }
    @Override public boolean func_218659_a(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        data[i] = ((NumberNBT) tag).func_150287_d();
        return true;
    }
    @Override public boolean func_218660_b(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        add(i, IntNBT.func_229692_a_(((NumberNBT) tag).func_150287_d()));
        return true;
    }
    @Override public void clear() { data = new int[0]; }
    @Override public boolean equals(Object o) { return this == o || o instanceof IntArrayNBT && Arrays.equals(data, ((IntArrayNBT) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]);
        return sb.append(']').toString();
    }
}
