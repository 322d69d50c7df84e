/*
 * Two poppet effects. Tool rescue: when a player's tool breaks, brokenTool records a nearly broken
 * copy per hand in BROKEN, and at the end of that player's tick finishTick takes the entries and,
 * for each hand still empty, spends a TOOL poppet to put the copy back. Vampiric: when a player
 * takes damage, the first usable vampiric poppet bound to another living entity in the same world
 * passes the damage to that entity and cancels it for the player. REDIRECTING keeps that passed-on
 * damage from being redirected again on the same thread.
 */
package com.fenlelin.combat;

import com.fenlelin.item.PoppetItem;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class ExtendedPoppetEffects {
    // Guards against the redirected damage triggering another redirect
    private static final ThreadLocal<Boolean> REDIRECTING = ThreadLocal.withInitial(() -> false);
    /**
     * Pending rescues by player and hand, filled by brokenTool and emptied by finishTick.
     */
    private static final Map<PlayerEntity, Map<Hand, ItemStack>> BROKEN = new WeakHashMap<>();

    public static boolean transfer(float amount, BooleanSupplier damageTarget) {
        // Invalid damage or an active redirect returns false without calling the supplier.
        if (!AccessoryRules.validDamage(amount) || REDIRECTING.get()) {
            return false;
        }
        // The flag is set for the duration of the call and removed in finally, so an exception
        // cannot leave redirects blocked.
        REDIRECTING.set(true);
        try {
            return damageTarget.getAsBoolean();
        } finally {
            REDIRECTING.remove();
        }
    }

    public static ItemStack rescuedTool(ItemStack original) {
        // Only a single, damageable, non-poppet item qualifies. Anything else gives the empty
        // stack, which the caller treats as no rescue.
        if (original.func_190926_b() || !original.func_77984_f() || original.func_190916_E() != 1
                || original.func_77973_b() instanceof PoppetItem) {
            return ItemStack.field_190927_a;
        }
        ItemStack copy = original.func_77946_l();
        // Damage is clamped to max minus one, so with max 250 and damage 250 the copy gets 249 and
        // one use left.
        copy.func_196085_b(Math.min(copy.func_77952_i(), copy.func_77958_k() - 1));
        return copy;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void brokenTool(PlayerDestroyItemEvent event) {
        PlayerEntity player = event.getPlayer();
        if (player.field_70170_p.field_72995_K || event.getHand() == null) {
            return;
        }
        ItemStack original = event.getOriginal();
        ItemStack restored = rescuedTool(original);
        if (restored.func_190926_b()) {
            return;
        }
        // The box reaches 5 blocks each way around the player. A frame holding a stack equal to
        // the broken one cancels the rescue.
        for (ItemFrameEntity frame : player.field_70170_p.func_217357_a(
                ItemFrameEntity.class,
                new AxisAlignedBB(player.func_226277_ct_() - 5, player.func_226278_cu_() - 5,
                        player.func_226281_cx_() - 5, player.func_226277_ct_() + 5,
                        player.func_226278_cu_() + 5, player.func_226281_cx_() + 5))) {
            if (ItemStack.func_77989_b(frame.func_82335_i(), original)) {
                return;
            }
        }
        // putIfAbsent keeps the first tool broken in each hand until the next tick end.
        BROKEN.computeIfAbsent(player, key -> new EnumMap<>(Hand.class))
                .putIfAbsent(event.getHand(), restored);
    }

    @SubscribeEvent
    public static void finishTick(TickEvent.PlayerTickEvent event) {
        PlayerEntity player = event.player;
        // The END phase runs after the tool broke during the tick, so the hand has already been
        // emptied.
        if (player.field_70170_p.field_72995_K || event.phase != TickEvent.Phase.END) {
            return;
        }
        // Entries are removed before the alive check, so a dead player's pending rescues are
        // dropped, not kept.
        Map<Hand, ItemStack> pending = BROKEN.remove(player);
        if (pending == null || !player.func_70089_S()) {
            return;
        }
        for (Map.Entry<Hand, ItemStack> entry : pending.entrySet()) {
            // A poppet is only spent for a hand that is still empty, so an item picked up
            // meanwhile is never replaced.
            if (player.func_184586_b(entry.getKey()).func_190926_b()
                    && PoppetEffects.spend(player, PoppetItem.Kind.TOOL)) {
                player.func_184611_a(entry.getKey(), entry.getValue());
                player.field_71071_by.func_70296_d();
                player.func_184185_a(SoundEvents.field_191244_bn, 5, 1);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void vampiric(LivingDamageEvent event) {
        // Skips non-players, client worlds, invalid damage, and damage caused by a redirect
        // already in progress.
        if (!(event.getEntityLiving() instanceof PlayerEntity)
                || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)
                || !AccessoryRules.validDamage(event.getAmount())
                || REDIRECTING.get()) {
            return;
        }
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        ServerWorld world = (ServerWorld) player.field_70170_p;
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            UUID bound = PoppetItem.binding(stack);
            // Unusable poppets and poppets bound to the player's own UUID are skipped.
            if (!PoppetItem.usable(stack, PoppetItem.Kind.VAMPIRIC, bound)
                    || player.func_110124_au().equals(bound)) {
                continue;
            }
            // The bound entity is looked up by UUID in the player's current world only.
            Entity target = world.func_217461_a(bound);
            if (target instanceof LivingEntity && target.func_70089_S()
                    && transfer(event.getAmount(), () -> target.func_70097_a(
                    event.getSource(), event.getAmount()))) {
                PoppetItem.spend(stack, PoppetItem.Kind.VAMPIRIC, bound);
                player.field_71071_by.func_70296_d();
                event.setAmount(0);
                player.func_184185_a(SoundEvents.field_187922_gv, 2, 1);
                return;
            }
        }
    }

    private ExtendedPoppetEffects() {
    }
}
