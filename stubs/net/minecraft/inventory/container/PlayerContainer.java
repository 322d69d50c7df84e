// Stand-in for the game's net.minecraft.inventory.container.PlayerContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.ItemStack;

/** Slot 0 crafting result, 1-4 the 2x2 grid, 5-8 armour (head first), 9-35 main, 36-44 hotbar, 45 off hand. */
public class PlayerContainer extends Container {
    private static final EquipmentSlotType[] ARMOR = new EquipmentSlotType[]{EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
    private final CraftingInventory field_75181_e = new CraftingInventory(this, 2, 2);
    private final Inventory field_75179_f = new Inventory(1);
    public final boolean field_75180_g;
    private final PlayerEntity field_82862_h;

    public PlayerContainer(PlayerInventory inventory, boolean localWorld, PlayerEntity player) {
        super(null, 0);
        this.field_75180_g = localWorld;
        this.field_82862_h = player;
        func_75146_a(new CraftingResultSlot(field_75181_e, field_75179_f, 0, 154, 28));
        for (int r = 0; r < 2; r++)
            for (int c = 0; c < 2; c++) func_75146_a(new Slot(field_75181_e, c + r * 2, 98 + c * 18, 18 + r * 18));
        for (int k = 0; k < 4; k++) {
            EquipmentSlotType type = ARMOR[k];
            func_75146_a(new Slot(inventory, 39 - k, 8, 8 + k * 18) {
                @Override
                public int func_75219_a() {
                    return 1;
                }

                @Override
                public boolean func_75214_a(ItemStack stack) {
                    // Only an ArmorItem for this slot fits here. The game instead asks the stack
                    // whether it can be equipped there, so heads and pumpkins fit too, and it also
                    // stops binding-cursed items from being taken out.
                    return stack.func_77973_b() instanceof ArmorItem && ((ArmorItem) stack.func_77973_b()).func_185083_B_() == type;
                }
            });
        }
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(inventory, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) func_75146_a(new Slot(inventory, c, 8 + c * 18, 142));
        func_75146_a(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        // Unlike the game, the result is set directly and no slot packet is sent to the player.
        WorkbenchContainer.craftResult(field_82862_h.field_70170_p, field_75181_e, field_75179_f);
    }

    @Override
    public void func_75134_a(PlayerEntity player) {
        super.func_75134_a(player);
        field_75179_f.func_174888_l();
        if (!player.field_70170_p.field_72995_K) {
            for (int i = 0; i < field_75181_e.func_70302_i_(); i++) {
                ItemStack stack = field_75181_e.func_70304_b(i);
                if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
            }
        }
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        return true;
    }

    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        boolean moved;
        if (index < 9) {
            moved = func_75135_a(stack, 9, 45, index == 0);
        } else if (stack.func_77973_b() instanceof ArmorItem && !field_75151_b.get(armorSlot((ArmorItem) stack.func_77973_b())).func_75216_d()) {
            int target = armorSlot((ArmorItem) stack.func_77973_b());
            moved = func_75135_a(stack, target, target + 1, false);
        } else if (index < 36) {
            moved = func_75135_a(stack, 36, 45, false);
        } else if (index < 45) {
            moved = func_75135_a(stack, 9, 36, false);
        } else {
            moved = func_75135_a(stack, 9, 45, false);
        }
        if (!moved) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }

    private static int armorSlot(ArmorItem item) {
        return 8 - item.func_185083_B_().func_188454_b();
    }
}
