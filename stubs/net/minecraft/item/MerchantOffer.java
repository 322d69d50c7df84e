// Stand-in for the game's net.minecraft.item.MerchantOffer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;

public class MerchantOffer {
    private final ItemStack field_222223_a;
    private final ItemStack field_222224_b;
    private final ItemStack field_222225_c;
    private int field_222226_d;
    private final int field_222227_e;
    private boolean field_222228_f = true;
    private int field_222229_g;
    private int field_222230_h;
    private float field_222231_i;
    private int field_222232_j = 1;

    public MerchantOffer(CompoundNBT nbt) {
        this.field_222223_a = ItemStack.func_199557_a(nbt.func_74775_l("buy"));
        this.field_222224_b = ItemStack.func_199557_a(nbt.func_74775_l("buyB"));
        this.field_222225_c = ItemStack.func_199557_a(nbt.func_74775_l("sell"));
        this.field_222226_d = nbt.func_74762_e("uses");
        this.field_222227_e = nbt.func_150297_b("maxUses", 99) ? nbt.func_74762_e("maxUses") : 4;
        if (nbt.func_150297_b("rewardExp", 1)) this.field_222228_f = nbt.func_74767_n("rewardExp");
        if (nbt.func_150297_b("xp", 3)) this.field_222232_j = nbt.func_74762_e("xp");
        if (nbt.func_150297_b("priceMultiplier", 5)) this.field_222231_i = nbt.func_74760_g("priceMultiplier");
        this.field_222229_g = nbt.func_74762_e("specialPrice");
        this.field_222230_h = nbt.func_74762_e("demand");
    }

    public MerchantOffer(ItemStack buy, ItemStack sell, int maxUses, int xp, float priceMultiplier) {
        this(buy, ItemStack.field_190927_a, sell, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack buy, ItemStack buyB, ItemStack sell, int maxUses, int xp, float priceMultiplier) {
        this(buy, buyB, sell, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack buy, ItemStack buyB, ItemStack sell, int uses, int maxUses, int xp, float priceMultiplier) {
        this(buy, buyB, sell, uses, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemStack buy, ItemStack buyB, ItemStack sell, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.field_222223_a = buy;
        this.field_222224_b = buyB;
        this.field_222225_c = sell;
        this.field_222226_d = uses;
        this.field_222227_e = maxUses;
        this.field_222232_j = xp;
        this.field_222231_i = priceMultiplier;
        this.field_222230_h = demand;
    }

    public ItemStack func_222218_a() {
        return field_222223_a;
    }

    public ItemStack func_222205_b() {
        int count = field_222223_a.func_190916_E();
        ItemStack copy = field_222223_a.func_77946_l();
        int extra = Math.max(0, (int) Math.floor((float) (count * field_222230_h) * field_222231_i));
        copy.func_190920_e(Math.max(1, Math.min(count + extra + field_222229_g, field_222223_a.func_77976_d())));
        return copy;
    }

    public ItemStack func_222202_c() {
        return field_222224_b;
    }

    public ItemStack func_222200_d() {
        return field_222225_c;
    }

    public ItemStack func_222206_f() {
        return field_222225_c.func_77946_l();
    }

    public int func_222213_g() {
        return field_222226_d;
    }

    public int func_222214_i() {
        return field_222227_e;
    }

    public void func_222219_j() {
        ++field_222226_d;
    }

    public int func_225482_k() {
        return field_222230_h;
    }

    public int func_222212_l() {
        return field_222229_g;
    }

    public float func_222211_m() {
        return field_222231_i;
    }

    public int func_222210_n() {
        return field_222232_j;
    }

    public boolean func_222217_o() {
        return field_222226_d >= field_222227_e;
    }

    public boolean func_222221_q() {
        return field_222228_f;
    }

    public CompoundNBT func_222208_r() {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_218657_a("buy", field_222223_a.func_77955_b(new CompoundNBT()));
        nbt.func_218657_a("sell", field_222225_c.func_77955_b(new CompoundNBT()));
        nbt.func_218657_a("buyB", field_222224_b.func_77955_b(new CompoundNBT()));
        nbt.func_74768_a("uses", field_222226_d);
        nbt.func_74768_a("maxUses", field_222227_e);
        nbt.func_74757_a("rewardExp", field_222228_f);
        nbt.func_74768_a("xp", field_222232_j);
        nbt.func_74776_a("priceMultiplier", field_222231_i);
        nbt.func_74768_a("specialPrice", field_222229_g);
        nbt.func_74768_a("demand", field_222230_h);
        return nbt;
    }

    public boolean func_222204_a(ItemStack left, ItemStack right) {
        ItemStack price = func_222205_b();
        return matches(left, price) && left.func_190916_E() >= price.func_190916_E()
                && matches(right, field_222224_b) && right.func_190916_E() >= field_222224_b.func_190916_E();
    }

    private static boolean matches(ItemStack given, ItemStack wanted) {
        if (wanted.func_190926_b() && given.func_190926_b()) return true;
        if (given.func_77973_b() != wanted.func_77973_b()) return false;
        // In this stub the wanted tag must equal the given tag in full, whereas the game only
        // needs the given tag to contain the wanted tag's entries, so a stack with extra tag keys
        // matches there but not here.
        return !wanted.func_77942_o() || given.func_77942_o() && given.func_77978_p().equals(wanted.func_77978_p());
    }

    public boolean func_222215_b(ItemStack left, ItemStack right) {
        if (!func_222204_a(left, right)) return false;
        left.func_190918_g(func_222205_b().func_190916_E());
        if (!field_222224_b.func_190926_b()) right.func_190918_g(field_222224_b.func_190916_E());
        return true;
    }
}
