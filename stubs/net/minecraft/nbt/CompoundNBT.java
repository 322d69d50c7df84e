// Stand-in for the game's net.minecraft.nbt.CompoundNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class CompoundNBT implements INBT {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private final Map<String, INBT> tagMap;

    protected CompoundNBT(Map<String, INBT> map) { tagMap = map; }
    public CompoundNBT() { this(new HashMap<>()); }

    @Override public void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, INBT> e : tagMap.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            if (e.getValue().func_74732_a() != 0) {
                out.writeUTF(e.getKey());
                e.getValue().func_74734_a(out);
            }
        }
        out.writeByte(0);
    }
    @Override public byte func_74732_a() { return 10; }

    public Set<String> func_150296_c() { return tagMap.keySet(); }
    public boolean isEmpty() { return tagMap.isEmpty(); }

    public INBT func_218657_a(String key, INBT value) {
        if (value == null) throw new IllegalArgumentException("Null value given for key " + key);
        return tagMap.put(key, value);
    }
    public void func_74774_a(String key, byte v) { tagMap.put(key, ByteNBT.func_229671_a_(v)); }
    public void func_74777_a(String key, short v) { tagMap.put(key, ShortNBT.func_229701_a_(v)); }
    public void func_74768_a(String key, int v) { tagMap.put(key, IntNBT.func_229692_a_(v)); }
    public void func_74772_a(String key, long v) { tagMap.put(key, LongNBT.func_229698_a_(v)); }
    public void func_74776_a(String key, float v) { tagMap.put(key, FloatNBT.func_229689_a_(v)); }
    public void func_74780_a(String key, double v) { tagMap.put(key, DoubleNBT.func_229684_a_(v)); }
    public void func_74778_a(String key, String v) { tagMap.put(key, StringNBT.func_229705_a_(v)); }
    public void func_74757_a(String key, boolean v) { tagMap.put(key, ByteNBT.func_229672_a_(v)); }
    public void func_186854_a(String key, UUID v) { tagMap.put(key, NBTUtil.func_240626_a_(v)); }
    public UUID func_186857_a(String key) { return NBTUtil.func_186860_b(func_74781_a(key)); }
    public boolean func_186855_b(String key) {
        INBT t = func_74781_a(key);
        return t instanceof IntArrayNBT && ((IntArrayNBT) t).func_150302_c().length == 4;
    }

    public INBT func_74781_a(String key) { return tagMap.get(key); }
    public byte func_150299_b(String key) { INBT t = tagMap.get(key); return t == null ? 0 : t.func_74732_a(); }
    public boolean func_74764_b(String key) { return tagMap.containsKey(key); }
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    private NumberNBT number(String key) { return func_150297_b(key, 99) ? (NumberNBT) tagMap.get(key) : null; }
    public byte func_74771_c(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150290_f(); }
    public short func_74765_d(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150289_e(); }
    public int func_74762_e(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150287_d(); }
    public long func_74763_f(String key) { NumberNBT n = number(key); return n == null ? 0L : n.func_150291_c(); }
    public float func_74760_g(String key) { NumberNBT n = number(key); return n == null ? 0F : n.func_150288_h(); }
    public double func_74769_h(String key) { NumberNBT n = number(key); return n == null ? 0D : n.func_150286_g(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }
    public String func_74779_i(String key) { return func_150297_b(key, 8) ? tagMap.get(key).func_150285_a_() : ""; }
    public CompoundNBT func_74775_l(String key) { return func_150297_b(key, 10) ? (CompoundNBT) tagMap.get(key) : new CompoundNBT(); }
    public ListNBT func_150295_c(String key, int type) {
        if (func_150299_b(key) == 9) {
            ListNBT list = (ListNBT) tagMap.get(key);
            if (list.isEmpty() || list.func_230528_d__() == type) return list;
        }
        return new ListNBT();
    }
    public void func_82580_o(String key) { tagMap.remove(key); }

    @Override public CompoundNBT func_74737_b() {
        Map<String, INBT> copy = new HashMap<>();
        tagMap.forEach((k, v) -> copy.put(k, v.func_74737_b()));
        return new CompoundNBT(copy);
    }
    public CompoundNBT func_197643_a(CompoundNBT other) {
        for (String key : other.tagMap.keySet()) {
            INBT v = other.tagMap.get(key);
            if (v.func_74732_a() == 10 && func_150297_b(key, 10)) func_74775_l(key).func_197643_a((CompoundNBT) v);
            else func_218657_a(key, v.func_74737_b());
        }
        return this;
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof CompoundNBT && tagMap.equals(((CompoundNBT) o).tagMap); }
    @Override public int hashCode() { return tagMap.hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        List<String> keys = new ArrayList<>(tagMap.keySet());
        // This stub always sorts keys, while the game sorts them only when debug logging is on and
        // otherwise prints in hash-map order.
        Collections.sort(keys);
        for (String k : keys) {
            if (sb.length() != 1) sb.append(',');
            sb.append(SIMPLE_KEY.matcher(k).matches() ? k : StringNBT.func_197654_a(k)).append(':').append(tagMap.get(k));
        }
        return sb.append('}').toString();
    }
}
