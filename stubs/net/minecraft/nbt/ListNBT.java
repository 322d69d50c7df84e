// Stand-in for the game's net.minecraft.nbt.ListNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends CollectionNBT<INBT> {
    private final List<INBT> list;
    private byte tagType;

    public ListNBT() { this(new ArrayList<>(), (byte) 0); }
    ListNBT(List<INBT> list, byte tagType) { this.list = list; this.tagType = tagType; }

    @Override public void func_74734_a(DataOutput out) throws IOException {
        tagType = list.isEmpty() ? 0 : list.get(0).func_74732_a();
        out.writeByte(tagType);
        out.writeInt(list.size());
        for (INBT t : list) t.func_74734_a(out);
    }
    @Override public byte func_74732_a() { return 9; }
    @Override public byte func_230528_d__() { return tagType; }
    @Override public ListNBT func_74737_b() {
        List<INBT> copy = new ArrayList<>();
        for (INBT t : list) copy.add(t.func_74737_b());
        return new ListNBT(copy, tagType);
    }

    private boolean accepts(INBT tag) {
        if (tag.func_74732_a() == 0) return false;
        if (tagType == 0) { tagType = tag.func_74732_a(); return true; }
        return tagType == tag.func_74732_a();
    }
    @Override public INBT get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public INBT set(int i, INBT tag) {
        INBT old = get(i);
        if (!func_218659_a(i, tag)) throw new UnsupportedOperationException(String.format("Tag type %d does not match list type %d", tag.func_74732_a(), tagType));
        return old;
    }
    @Override public void add(int i, INBT tag) {
        if (!func_218660_b(i, tag)) throw new UnsupportedOperationException(String.format("Tag type %d does not match list type %d", tag.func_74732_a(), tagType));
    }
    @Override public boolean func_218659_a(int i, INBT tag) {
        if (!accepts(tag)) return false;
        list.set(i, tag);
        return true;
    }
    @Override public boolean func_218660_b(int i, INBT tag) {
        if (!accepts(tag)) return false;
        list.add(i, tag);
        return true;
    }
    @Override public INBT remove(int i) {
        INBT old = list.remove(i);
        if (list.isEmpty()) tagType = 0;
        return old;
    }
    @Override public void clear() { list.clear(); tagType = 0; }

    public CompoundNBT func_150305_b(int i) {
        if (i >= 0 && i < list.size() && list.get(i).func_74732_a() == 10) return (CompoundNBT) list.get(i);
        return new CompoundNBT();
    }
    public ListNBT func_202169_e(int i) {
        if (i >= 0 && i < list.size() && list.get(i).func_74732_a() == 9) return (ListNBT) list.get(i);
        return new ListNBT();
    }
    private NumberNBT number(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumberNBT ? (NumberNBT) list.get(i) : null;
    }
    public int func_186858_c(int i) { NumberNBT n = number(i); return n == null || n.func_74732_a() != 3 ? 0 : n.func_150287_d(); }
    public double func_150309_d(int i) { NumberNBT n = number(i); return n == null || n.func_74732_a() != 6 ? 0 : n.func_150286_g(); }
    public float func_150308_e(int i) { NumberNBT n = number(i); return n == null || n.func_74732_a() != 5 ? 0 : n.func_150288_h(); }
    public String func_150307_f(int i) {
        if (i < 0 || i >= list.size()) return "";
        INBT t = list.get(i);
        return t.func_74732_a() == 8 ? t.func_150285_a_() : t.toString();
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof ListNBT && list.equals(((ListNBT) o).list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(list.get(i));
        return sb.append(']').toString();
    }
}
