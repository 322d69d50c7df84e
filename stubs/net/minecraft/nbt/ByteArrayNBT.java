// Stand-in for the game's net.minecraft.nbt.ByteArrayNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayNBT extends CollectionNBT<ByteNBT> {
    private byte[] data;

    public ByteArrayNBT(byte[] data) { this.data = data; }

    @Override public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }
    @Override public byte func_74732_a() { return 7; }
    @Override public ByteArrayNBT func_74737_b() { return new ByteArrayNBT(data.clone()); }
    @Override public byte func_230528_d__() { return 1; }
    @Override public int size() { return data.length; }
    @Override public ByteNBT get(int i) { return ByteNBT.func_229671_a_(data[i]); }
    @Override public ByteNBT set(int i, ByteNBT v) { byte old = data[i]; data[i] = v.func_150290_f(); return ByteNBT.func_229671_a_(old); }
    @Override public void add(int i, ByteNBT v) {
        byte[] n = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, i, n, i + 1, data.length - i);
        n[i] = v.func_150290_f();
        data = n;
    }
    @Override public ByteNBT remove(int i) {
        byte old = data[i];
        byte[] n = new byte[data.length - 1];
        System.arraycopy(data, 0, n, 0, i);
        System.arraycopy(data, i + 1, n, i, data.length - i - 1);
        data = n;
        return ByteNBT.func_229671_a_(old);
    }
    @Override public boolean func_218659_a(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        data[i] = ((NumberNBT) tag).func_150290_f();
        return true;
    }
    @Override public boolean func_218660_b(int i, INBT tag) {
        if (!(tag instanceof NumberNBT)) return false;
        add(i, ByteNBT.func_229671_a_(((NumberNBT) tag).func_150290_f()));
        return true;
    }
    @Override public void clear() { data = new byte[0]; }
    @Override public boolean equals(Object o) { return this == o || o instanceof ByteArrayNBT && Arrays.equals(data, ((ByteArrayNBT) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Elements print with a lowercase b, as in [B;1b,2b]. The game's byte-array tag writes an
     * uppercase B after each one, as in [B;1B,2B].
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return sb.append(']').toString();
    }
}
