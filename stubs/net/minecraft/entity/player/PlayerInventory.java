// Stand-in for the game's net.minecraft.entity.player.PlayerInventory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.player;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.INameable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

// Slots 0-35 main (0-8 hotbar), 36-39 armour (feet first), 40 off hand.
public class PlayerInventory implements IInventory, INameable {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = List.of(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public final PlayerEntity field_70458_d;
    private ItemStack itemStack = ItemStack.field_190927_a;

    public PlayerInventory(PlayerEntity player) { this.field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; }
    public void func_70437_b(ItemStack stack) { itemStack = stack; }
    public ItemStack func_70445_o() { return itemStack; }

    public boolean func_70431_c(ItemStack stack) {
        for (List<ItemStack> list : allInventories) for (ItemStack s : list) if (!s.func_190926_b() && s.func_77969_a(stack)) return true;
        return false;
    }

    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.size(); i++) if (field_70462_a.get(i).func_190926_b()) return i;
        return -1;
    }

    private boolean stackable(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && a.func_77973_b() == b.func_77973_b() && ItemStack.func_77970_a(a, b) && a.func_77985_e() && a.func_190916_E() < a.func_77976_d();
    }

    // Fills matching stacks first (selected, off hand, then main), then empty slots; the passed stack shrinks by what was stored.
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        if (stack.func_77951_h()) {
            int slot = func_70447_i();
            // Unlike the game, which empties the stack and returns true for a creative player when
            // no empty slot is left, this stub returns false.
            if (slot < 0) return false;
            field_70462_a.set(slot, stack.func_77946_l());
            stack.func_190920_e(0);
            return true;
        }
        int before;
        do {
            before = stack.func_190916_E();
            int slot = stackable(func_70301_a(field_70461_c), stack) ? field_70461_c : stackable(func_70301_a(40), stack) ? 40 : -1;
            for (int i = 0; slot < 0 && i < field_70462_a.size(); i++) if (stackable(field_70462_a.get(i), stack)) slot = i;
            if (slot < 0) slot = func_70447_i();
            if (slot < 0) break;
            ItemStack target = func_70301_a(slot);
            if (target.func_190926_b()) {
                int n = Math.min(stack.func_190916_E(), stack.func_77976_d());
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(n);
                func_70299_a(slot, put);
                stack.func_190918_g(n);
            } else {
                int n = Math.min(stack.func_190916_E(), Math.min(target.func_77976_d(), func_70297_j_()) - target.func_190916_E());
                target.func_190917_f(n);
                stack.func_190918_g(n);
            }
        } while (!stack.func_190926_b() && stack.func_190916_E() < before);
        // The game also treats a creative player as having taken everything when nothing fitted,
        // setting the count to 0 and returning true; this stub never looks at creative mode.
        return stack.func_190926_b() || stack.func_190916_E() < before;
    }

    public void func_70436_m() {
        for (List<ItemStack> list : allInventories)
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.func_190926_b()) { field_70458_d.func_146097_a(stack, true, false); list.set(i, ItemStack.field_190927_a); }
            }
    }

    // Each stack's inventory tick, with its index within its own list (main, armour, offhand).
    public void func_70429_k() {
        for (List<ItemStack> list : allInventories)
            for (int i = 0; i < list.size(); i++)
                if (!list.get(i).func_190926_b()) list.get(i).func_77945_a(field_70458_d.field_70170_p, field_70458_d, i, field_70461_c == i);
    }

    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? field_70462_a : slot < 40 ? field_70460_b : field_184439_c; }
    private int indexFor(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int func_70302_i_() { return 41; }
    @Override public boolean func_191420_l() { for (List<ItemStack> l : allInventories) for (ItemStack s : l) if (!s.func_190926_b()) return false; return true; }
    @Override public ItemStack func_70301_a(int slot) { return slot < 0 || slot >= 41 ? ItemStack.field_190927_a : listFor(slot).get(indexFor(slot)); }
    @Override public void func_70299_a(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) listFor(slot).set(indexFor(slot), stack); }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack stack = func_70301_a(slot);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack split = stack.func_77979_a(count);
        return split;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        if (!stack.func_190926_b()) func_70299_a(slot, ItemStack.field_190927_a);
        return stack;
    }

    /**
     * markDirty does nothing in this stub; the game's version increments a change counter.
     */
    @Override public void func_70296_d() {}
    @Override public boolean func_70300_a(PlayerEntity player) { return !field_70458_d.field_70128_L && player.func_70068_e(field_70458_d) <= 64.0D; }
    @Override public void func_174888_l() { for (List<ItemStack> l : allInventories) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.field_190927_a); }

    @Override public ITextComponent func_200200_C_() { return new TranslationTextComponent("container.inventory"); }

    public ListNBT func_70442_a(ListNBT list) {
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = func_70301_a(slot);
            if (stack.func_190926_b()) continue;
            CompoundNBT tag = new CompoundNBT();
            tag.func_74774_a("Slot", (byte) (slot < 36 ? slot : slot < 40 ? slot - 36 + 100 : 150));
            stack.func_77955_b(tag);
            list.add(tag);
        }
        return list;
    }

    public void func_70443_b(ListNBT list) {
        func_174888_l();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            ItemStack stack = ItemStack.func_199557_a(tag);
            if (stack.func_190926_b()) continue;
            if (slot < 36) func_70299_a(slot, stack);
            else if (slot >= 100 && slot < 104) func_70299_a(slot - 100 + 36, stack);
            else if (slot == 150) func_70299_a(40, stack);
        }
    }
}
