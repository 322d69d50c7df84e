/*
 * Lets items a player picks up feed donation contracts in that player's inventory. The pickup
 * handler runs at lowest priority, checks the pickup with pickupAllowed, and offers the stack
 * through donateFirst. If anything was consumed the inventory is marked dirty. If the stack ended
 * up empty, the normal pickup is canceled and the item entity removed.
 */
package com.fenlelin.combat;

import com.fenlelin.item.KillContractItem;
import com.fenlelin.machine.DonationContractData;

import java.util.UUID;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DonationContractTasks {
    public static boolean pickupAllowed(UUID owner, UUID player, boolean delayed) {
        // The pickup must not be delayed, the player must be known, and the item owner must be
        // absent or equal to the player. A null owner with any player passes, and any delay fails.
        return !delayed && player != null && (owner == null || owner.equals(player));
    }

    public static int donateFirst(IInventory inventory, UUID owner, ItemStack offered) {
        // Slots are scanned in order, and only stacks carrying donation data are offered the item.
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack contract = inventory.func_70301_a(i);
            if (KillContractItem.donationData(contract) != null) {
                int consumed = DonationContractData.donate(contract.func_77978_p(), owner, offered);
                // The first contract that consumes anything ends the scan, so one pickup feeds at
                // most one contract. The result is 0 when none did.
                if (consumed > 0) {
                    return consumed;
                }
            }
        }
        return 0;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void pickup(EntityItemPickupEvent event) {
        PlayerEntity player = event.getPlayer();
        ItemEntity entity = event.getItem();
        if (event.isCanceled() || player.field_70170_p.field_72995_K || !player.func_70089_S()
                || player.func_175149_v()
                || !pickupAllowed(entity.func_200215_l(), player.func_110124_au(), entity.func_174874_s())) {
            return;
        }
        int consumed = donateFirst(player.field_71071_by, player.func_110124_au(), entity.func_92059_d());
        if (consumed > 0) {
            // The contract's tag changed inside the inventory, so the inventory is marked dirty.
            player.field_71071_by.func_70296_d();
            // A partly consumed stack stays in the world and goes through the normal pickup. Only
            // a fully used stack cancels the event and removes the entity.
            if (entity.func_92059_d().func_190926_b()) {
                event.setCanceled(true);
                entity.func_70106_y();
            }
        }
    }

    private DonationContractTasks() {
    }
}
