// Stand-in for the game's net.minecraft.item.ItemStack (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.Random;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/** Item, count and NBT tag (damage under "Damage", custom name under display.Name); Forge capabilities from Item.initCapabilities. */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);
    private int field_77994_a;
    private final Item field_151002_e;
    private CompoundNBT field_77990_d;
    private ICapabilityProvider capabilities;
    private CompoundNBT capNBT;

    public ItemStack(IItemProvider item) {
        this(item, 1);
    }

    public ItemStack(IItemProvider item, int count) {
        this(item, count, null);
    }

    public ItemStack(IItemProvider item, int count, CompoundNBT capNBT) {
        this.field_151002_e = item == null ? null : item.func_199767_j();
        this.field_77994_a = count;
        this.capNBT = capNBT;
        forgeInit();
    }

    private ItemStack(CompoundNBT nbt) {
        this.capNBT = nbt.func_150297_b("ForgeCaps", 10) ? nbt.func_74775_l("ForgeCaps") : null;
        Item item = Registry.field_212630_s.func_82594_a(new ResourceLocation(nbt.func_74779_i("id")));
        this.field_151002_e = item;
        this.field_77994_a = nbt.func_74771_c("Count");
        if (nbt.func_150297_b("tag", 10)) {
            this.field_77990_d = nbt.func_74775_l("tag");
        }
        forgeInit();
    }

    private void forgeInit() {
        if (field_151002_e == null || this == field_190927_a) return;
        if (field_151002_e.isDamageable(this)) field_151002_e.setDamage(this, field_151002_e.getDamage(this));
        capabilities = field_151002_e.initCapabilities(this, capNBT);
    }

    public static ItemStack func_199557_a(CompoundNBT nbt) {
        try {
            return new ItemStack(nbt);
        } catch (RuntimeException e) {
            return field_190927_a;
        }
    }

    public boolean func_190926_b() {
        return this == field_190927_a || field_151002_e == null || field_151002_e == Items.field_190931_a || field_77994_a <= 0;
    }

    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, field_77994_a);
        ItemStack copy = func_77946_l();
        copy.func_190920_e(n);
        func_190918_g(n);
        return copy;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : field_151002_e;
    }

    public boolean func_222117_E() {
        return func_77973_b().func_219971_r();
    }

    public float func_150997_a(BlockState state) {
        return func_77973_b().func_150893_a(this, state);
    }

    public void func_77945_a(World world, net.minecraft.entity.Entity entity, int slot, boolean selected) {
        if (!func_190926_b()) func_77973_b().func_77663_a(this, world, entity, slot, selected);
    }

    public ItemStack func_77950_b(World world, LivingEntity entity) {
        return func_77973_b().func_77654_b(this, world, entity);
    }

    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = Registry.field_212630_s.func_177774_c(func_77973_b());
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) field_77994_a);
        if (field_77990_d != null) nbt.func_218657_a("tag", field_77990_d.func_74737_b());
        CompoundNBT caps = serializeCaps();
        if (caps != null && !caps.isEmpty()) nbt.func_218657_a("ForgeCaps", caps);
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private CompoundNBT serializeCaps() {
        if (capabilities instanceof net.minecraftforge.common.util.INBTSerializable)
            return ((net.minecraftforge.common.util.INBTSerializable<CompoundNBT>) capabilities).serializeNBT();
        return null;
    }

    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    /**
     * The game's ItemStack also returns false when the tag holds a true "Unbreakable" byte; this
     * stub ignores that tag, so such stacks still count as damageable.
     */
    public boolean func_77984_f() {
        return func_77973_b().isDamageable(this);
    }

    public boolean func_77951_h() {
        return func_77984_f() && func_77973_b().isDamaged(this);
    }

    public int func_77952_i() {
        return func_77973_b().getDamage(this);
    }

    public void func_196085_b(int damage) {
        func_77973_b().setDamage(this, damage);
    }

    public int func_77958_k() {
        return func_77973_b().getMaxDamage(this);
    }

    /**
     * The game lets Unbreaking cancel part of a positive amount, and it adds zero or negative
     * amounts to the damage. This stub skips Unbreaking, leaves the random and player arguments
     * unused, and returns false for an amount of zero or below without changing damage.
     */
    public boolean func_96631_a(int amount, Random random, PlayerEntity player) {
        if (!func_77984_f() || amount <= 0) return false;
        int damage = func_77952_i() + amount;
        func_196085_b(damage);
        return damage >= func_77958_k();
    }

    /**
     * Unlike the game, a break here records no item-broken statistic for a player.
     */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (entity.field_70170_p.field_72995_K || !func_77984_f()) return;
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75098_d) return;
        amount = func_77973_b().damageItem(this, amount, entity, onBroken);
        if (func_96631_a(amount, entity.func_70681_au(), entity instanceof PlayerEntity ? (PlayerEntity) entity : null)) {
            onBroken.accept(entity);
            func_190918_g(1);
            func_196085_b(0);
        }
    }

    public boolean func_150998_b(BlockState state) {
        return func_77973_b().func_150897_b(state);
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(func_77973_b(), field_77994_a, serializeCaps());
        if (field_77990_d != null) copy.field_77990_d = field_77990_d.func_74737_b();
        return copy;
    }

    /**
     * Forge's ItemStack also requires the two stacks' capabilities to be compatible; this stub
     * compares only emptiness and tags, and so does the exact check that uses it.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.field_77990_d == null && b.field_77990_d != null) return false;
        return a.field_77990_d == null || a.field_77990_d.equals(b.field_77990_d);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77959_d(b);
    }

    private boolean func_77959_d(ItemStack other) {
        return field_77994_a == other.field_77994_a && func_77973_b() == other.func_77973_b() && func_77970_a(this, other);
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }

    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && func_77973_b() == other.func_77973_b();
    }

    public String func_77977_a() {
        return func_77973_b().func_77667_c(this);
    }

    @Override
    public String toString() {
        return field_77994_a + " " + func_77973_b();
    }

    public int func_77988_m() {
        return func_77973_b().func_77626_a(this);
    }

    public boolean func_77942_o() {
        return !func_190926_b() && field_77990_d != null && !field_77990_d.isEmpty();
    }

    public CompoundNBT func_77978_p() {
        return field_77990_d;
    }

    public CompoundNBT func_196082_o() {
        if (field_77990_d == null) func_77982_d(new CompoundNBT());
        return field_77990_d;
    }

    public CompoundNBT func_190925_c(String key) {
        if (field_77990_d != null && field_77990_d.func_150297_b(key, 10)) return field_77990_d.func_74775_l(key);
        CompoundNBT child = new CompoundNBT();
        func_77983_a(key, child);
        return child;
    }

    public CompoundNBT func_179543_a(String key) {
        return field_77990_d != null && field_77990_d.func_150297_b(key, 10) ? field_77990_d.func_74775_l(key) : null;
    }

    public ListNBT func_77986_q() {
        return field_77990_d != null ? field_77990_d.func_150295_c("Enchantments", 10) : new ListNBT();
    }

    public void func_77982_d(CompoundNBT nbt) {
        this.field_77990_d = nbt;
        if (func_77973_b().func_77645_m()) func_196085_b(func_77952_i());
    }

    public ITextComponent func_200301_q() {
        CompoundNBT display = func_179543_a("display");
        if (display != null && display.func_150297_b("Name", 8)) {
            ITextComponent name = parseName(display.func_74779_i("Name"));
            if (name != null) return name;
            display.func_82580_o("Name");
        }
        return func_77973_b().func_200295_i(this);
    }

    /**
     * The game's serializer reads the full text-component JSON. This stub keeps only a plain
     * string, a top-level "translate" key without arguments, or a top-level "text", and drops
     * style and siblings. An object with neither gives empty text here, where the game rejects it
     * and removes the name.
     */
    private static ITextComponent parseName(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonPrimitive()) return new StringTextComponent(json.getAsString());
            JsonObject object = json.getAsJsonObject();
            if (object.has("translate")) return new TranslationTextComponent(object.get("translate").getAsString());
            return new StringTextComponent(object.has("text") ? object.get("text").getAsString() : "");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean func_82837_s() {
        CompoundNBT display = func_179543_a("display");
        return display != null && display.func_150297_b("Name", 8);
    }

    public void func_77966_a(Enchantment enchantment, int level) {
        func_196082_o();
        if (!field_77990_d.func_150297_b("Enchantments", 9)) field_77990_d.func_218657_a("Enchantments", new ListNBT());
        ListNBT list = field_77990_d.func_150295_c("Enchantments", 10);
        CompoundNBT entry = new CompoundNBT();
        entry.func_74778_a("id", String.valueOf(Registry.field_212628_q.func_177774_c(enchantment)));
        entry.func_74777_a("lvl", (short) (byte) level);
        list.add(entry);
    }

    public boolean func_77948_v() {
        return field_77990_d != null && field_77990_d.func_150297_b("Enchantments", 9) && !field_77990_d.func_150295_c("Enchantments", 10).isEmpty();
    }

    public void func_77983_a(String key, INBT value) {
        func_196082_o().func_218657_a(key, value);
    }

    /**
     * The game reads an "AttributeModifiers" list from the tag when one is present and passes the
     * result through a Forge hook; this stub always asks the item.
     */
    public Multimap<Attribute, AttributeModifier> func_111283_C(EquipmentSlotType slot) {
        return func_77973_b().getAttributeModifiers(slot, this);
    }

    /**
     * The game italicises renamed stacks and, for non-empty stacks, colours the text by rarity and
     * adds an item hover event; this stub returns only the bracketed name.
     */
    public ITextComponent func_151000_E() {
        return new StringTextComponent("[").func_230529_a_(func_200301_q()).func_240702_b_("]");
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : field_77994_a;
    }

    public void func_190920_e(int count) {
        this.field_77994_a = count;
    }

    public void func_190917_f(int amount) {
        func_190920_e(field_77994_a + amount);
    }

    public void func_190918_g(int amount) {
        func_190917_f(-amount);
    }

    // Forge IForgeItemStack / CapabilityProvider
    public ItemStack getContainerItem() {
        return func_77973_b().getContainerItem(this);
    }

    public boolean hasContainerItem() {
        return func_77973_b().hasContainerItem(this);
    }
}
