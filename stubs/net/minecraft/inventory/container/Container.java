// Stand-in for the game's net.minecraft.inventory.container.Container (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.util.NonNullList;

/** Real slot list and the click / shift-click plumbing; no network sync. */
public abstract class Container {
    public final NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public final List<Slot> field_75151_b = new ArrayList<>();
    private final List<IIntArray> trackedArrays = new ArrayList<>();
    public final int field_75152_c;

    protected Container(ContainerType<?> type, int id) {
        // The type argument is discarded here; the game stores it and returns it from its type
        // getter.
        this.field_75152_c = id;
    }

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    protected void func_216961_a(IIntArray array) {
        // Arrays are only collected here and never read; the game tracks each value and sends its
        // changes to listeners.
        trackedArrays.add(array);
    }

    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            // Only the snapshot is refreshed here; the game also sends each changed slot to the
            // container's listeners.
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) field_75153_a.set(i, now.func_77946_l());
        }
    }

    public abstract boolean func_75145_c(PlayerEntity player);

    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : ItemStack.field_190927_a;
    }

    /**
     * Drag-spreading clicks of mode QUICK_CRAFT do nothing in this stub, unlike the game, which
     * spreads the cursor stack across the dragged slots.
     */
    public ItemStack func_184996_a(int slotId, int button, ClickType mode, PlayerEntity player) {
        PlayerInventory inv = player.field_71071_by;
        ItemStack result = ItemStack.field_190927_a;
        if (mode == ClickType.QUICK_MOVE) {
            if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
            Slot slot = field_75151_b.get(slotId);
            if (slot == null || !slot.func_82869_a(player)) return ItemStack.field_190927_a;
            // The repeat is capped at 64 rounds in this stub, whereas the game keeps moving while
            // the slot still holds the same item.
            for (int guard = 0; guard < 64; guard++) {
                ItemStack moved = func_82846_b(player, slotId);
                if (moved.func_190926_b()) break;
                if (result.func_190926_b()) result = moved.func_77946_l();
                if (!ItemStack.func_179545_c(slot.func_75211_c(), moved)) break;
            }
        } else if (mode == ClickType.PICKUP) {
            ItemStack cursor = inv.func_70445_o();
            if (slotId == -999) {
                if (!cursor.func_190926_b()) {
                    if (button == 0) {
                        player.func_71019_a(cursor, true);
                        inv.func_70437_b(ItemStack.field_190927_a);
                    } else {
                        player.func_71019_a(cursor.func_77979_a(1), true);
                    }
                }
                return ItemStack.field_190927_a;
            }
            if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
            Slot slot = field_75151_b.get(slotId);
            ItemStack inSlot = slot.func_75211_c();
            if (!inSlot.func_190926_b()) result = inSlot.func_77946_l();
            if (inSlot.func_190926_b()) {
                if (!cursor.func_190926_b() && slot.func_75214_a(cursor)) {
                    int n = button == 0 ? cursor.func_190916_E() : 1;
                    n = Math.min(n, slot.func_178170_b(cursor));
                    slot.func_75215_d(cursor.func_77979_a(n));
                }
            } else if (slot.func_82869_a(player)) {
                if (cursor.func_190926_b()) {
                    int n = button == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
                    ItemStack taken = slot.func_75209_a(n);
                    inv.func_70437_b(taken);
                    if (slot.func_75211_c().func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                    slot.func_190901_a(player, taken);
                } else if (slot.func_75214_a(cursor)) {
                    if (ItemStack.func_179545_c(inSlot, cursor) && ItemStack.func_77970_a(inSlot, cursor)) {
                        int n = button == 0 ? cursor.func_190916_E() : 1;
                        n = Math.min(n, Math.min(slot.func_178170_b(cursor), cursor.func_77976_d()) - inSlot.func_190916_E());
                        if (n > 0) {
                            cursor.func_190918_g(n);
                            inSlot.func_190917_f(n);
                            slot.func_75218_e();
                        }
                    } else if (cursor.func_190916_E() <= slot.func_178170_b(cursor)) {
                        slot.func_75215_d(cursor);
                        inv.func_70437_b(inSlot);
                    }
                } else if (ItemStack.func_179545_c(inSlot, cursor) && ItemStack.func_77970_a(inSlot, cursor)
                        && cursor.func_190916_E() + inSlot.func_190916_E() <= cursor.func_77976_d()) {
                    cursor.func_190917_f(inSlot.func_190916_E());
                    ItemStack taken = slot.func_75209_a(inSlot.func_190916_E());
                    if (slot.func_75211_c().func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                    slot.func_190901_a(player, taken);
                }
            }
            slot.func_75218_e();
        } else if (mode == ClickType.SWAP && button >= 0 && button < 9) {
            if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
            Slot slot = field_75151_b.get(slotId);
            ItemStack hotbar = inv.func_70301_a(button);
            ItemStack inSlot = slot.func_75211_c();
            if (!inSlot.func_190926_b() && !slot.func_82869_a(player)) return ItemStack.field_190927_a;
            if (!hotbar.func_190926_b() && !slot.func_75214_a(hotbar)) return ItemStack.field_190927_a;
            inv.func_70299_a(button, inSlot.func_77946_l());
            slot.func_75215_d(hotbar.func_77946_l());
            if (!inSlot.func_190926_b()) slot.func_190901_a(player, inSlot);
        } else if (mode == ClickType.CLONE) {
            if (player.field_71075_bZ.field_75098_d && inv.func_70445_o().func_190926_b() && slotId >= 0 && slotId < field_75151_b.size()) {
                ItemStack copy = field_75151_b.get(slotId).func_75211_c().func_77946_l();
                if (!copy.func_190926_b()) {
                    copy.func_190920_e(copy.func_77976_d());
                    inv.func_70437_b(copy);
                }
            }
        } else if (mode == ClickType.THROW) {
            if (inv.func_70445_o().func_190926_b() && slotId >= 0 && slotId < field_75151_b.size()) {
                Slot slot = field_75151_b.get(slotId);
                if (slot.func_75216_d() && slot.func_82869_a(player)) {
                    ItemStack thrown = slot.func_75209_a(button == 0 ? 1 : slot.func_75211_c().func_190916_E());
                    slot.func_190901_a(player, thrown);
                    player.func_71019_a(thrown, true);
                }
            }
        } else if (mode == ClickType.PICKUP_ALL && slotId >= 0) {
            ItemStack cursor = inv.func_70445_o();
            if (!cursor.func_190926_b()) {
                // One forward pass gathers here; the game makes two passes, saving full stacks for
                // the second, and walks backwards when the button is 1.
                for (Slot slot : field_75151_b) {
                    if (cursor.func_190916_E() >= cursor.func_77976_d()) break;
                    ItemStack s = slot.func_75211_c();
                    if (s.func_190926_b() || !slot.func_82869_a(player) || !ItemStack.func_179545_c(s, cursor) || !ItemStack.func_77970_a(s, cursor)) continue;
                    ItemStack taken = slot.func_75209_a(Math.min(s.func_190916_E(), cursor.func_77976_d() - cursor.func_190916_E()));
                    cursor.func_190917_f(taken.func_190916_E());
                    slot.func_190901_a(player, taken);
                }
            }
        }
        return result;
    }

    public void func_75134_a(PlayerEntity player) {
        PlayerInventory inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(ItemStack.field_190927_a);
        }
    }

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack in = slot.func_75211_c();
                if (!in.func_190926_b() && ItemStack.func_179545_c(stack, in) && ItemStack.func_77970_a(stack, in)) {
                    int max = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
                    int total = in.func_190916_E() + stack.func_190916_E();
                    if (total <= max) {
                        stack.func_190920_e(0);
                        in.func_190920_e(total);
                        slot.func_75218_e();
                        moved = true;
                    } else if (in.func_190916_E() < max) {
                        stack.func_190918_g(max - in.func_190916_E());
                        in.func_190920_e(max);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.func_190926_b()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                    int limit = slot.func_178170_b(stack);
                    slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), limit)));
                    slot.func_75218_e();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
