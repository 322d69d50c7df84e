/*
 * Enforces demon pledges through events and one callable action. A mob drops its attack target
 * when that player is pledged to the mob's patron. Hurting a Pledgeable demon removes the
 * attacker's pledge to its patron. eat lets a player wearing one of the witch clothing sets pledge
 * to the nearest Pledgeable demon while holding the matching token. A mob's patron comes from
 * Pledgeable when the mob implements it, and otherwise from its class through protector. All
 * pledge state lives in DemonPledges for the server world.
 */
package com.fenlelin.combat;

import com.fenlelin.entity.BafometyrEntity;
import com.fenlelin.entity.CambionEntity;
import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.entity.Pledgeable;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.world.DemonPledges;

import java.util.Comparator;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class PledgeEffects {
    /**
     * Checks with isAssignableFrom, so subclasses match as well. Bafometyr and Feuerwurm types map
     * to BAPHOMET, Cambion types map to LEONARD, and any other class gives null.
     */
    public static DemonPledges.Patron protector(Class<?> type) {
        if (BafometyrEntity.class.isAssignableFrom(type) || FeuerwurmEntity.class.isAssignableFrom(type))
            return DemonPledges.Patron.BAPHOMET;
        if (CambionEntity.class.isAssignableFrom(type)) return DemonPledges.Patron.LEONARD;
        return null;
    }

    /**
     * A null patron never matches. BAPHOMET needs fenlelin:pentacle, and every other patron
     * needs fenlelin:green_candle.
     */
    public static boolean token(DemonPledges.Patron patron, ResourceLocation item) {
        return patron != null && new ResourceLocation("fenlelin",
                patron == DemonPledges.Patron.BAPHOMET ? "pentacle" : "green_candle").equals(item);
    }

    /**
     * Wearing any one of the four clothing sets is enough.
     */
    public static boolean dressed(PlayerEntity player) {
        return ModClothing.hasSet(player, "alchemist") || ModClothing.hasSet(player, "besmirched")
                || ModClothing.hasSet(player, "green_witch") || ModClothing.hasSet(player, "witches");
    }

    @SubscribeEvent
    public static void target(LivingSetAttackTargetEvent event) {
        // Only acts in a ServerWorld, and only when a MobEntity picks a PlayerEntity as its
        // target.
        if (!(event.getEntityLiving().field_70170_p instanceof ServerWorld)
                || !(event.getEntityLiving() instanceof MobEntity)
                || !(event.getTarget() instanceof PlayerEntity)) return;
        MobEntity mob = (MobEntity) event.getEntityLiving();
        DemonPledges.Patron patron = mob instanceof Pledgeable ? ((Pledgeable) mob).patron()
                : protector(mob.getClass());
        // The target is cleared by passing null once the pledge check for the mob's patron
        // succeeds.
        if (DemonPledges.get((ServerWorld) mob.field_70170_p).has(event.getTarget().func_110124_au(), patron))
            mob.func_70624_b(null);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hurt(LivingHurtEvent event) {
        // This runs at LOWEST priority and skips cancelled events, so only damage that earlier
        // handlers left standing breaks a pledge. The damage must come from a player, as
        // func_76346_g() reports it.
        if (event.isCanceled() || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)
                || !(event.getEntityLiving() instanceof Pledgeable)
                || !(event.getSource().func_76346_g() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getSource().func_76346_g();
        Pledgeable demon = (Pledgeable) event.getEntityLiving();
        // pledgeChanged(player, false) is called only when remove reports that a pledge was
        // actually dropped.
        if (DemonPledges.get((ServerWorld) player.field_70170_p).remove(player.func_110124_au(), demon.patron()))
            demon.pledgeChanged(player, false);
    }

    public static boolean eat(PlayerEntity player) {
        // The player must be in a ServerWorld, must pass func_70089_S() and fail func_175149_v(),
        // and must be dressed.
        if (!(player.field_70170_p instanceof ServerWorld) || !player.func_70089_S() || player.func_175149_v()
                || !dressed(player)) return false;
        ServerWorld world = (ServerWorld) player.field_70170_p;
        // The box reaches 8 blocks out on both horizontal axes and 5 vertically, a 16x10x16
        // volume. The demon with the smallest func_70068_e to the player wins, and ties fall to
        // the lower UUID string, so the choice is deterministic.
        MobEntity demon = world.func_175647_a(MobEntity.class,
                new AxisAlignedBB(player.func_226277_ct_() - 8, player.func_226278_cu_() - 5, player.func_226281_cx_() - 8,
                        player.func_226277_ct_() + 8, player.func_226278_cu_() + 5, player.func_226281_cx_() + 8),
                mob -> mob.func_70089_S() && mob instanceof Pledgeable).stream().min(
                        Comparator.comparingDouble((MobEntity mob) -> mob.func_70068_e(player))
                                .thenComparing(mob -> mob.func_110124_au().toString())).orElse(null);
        if (demon == null) return false;
        Pledgeable pledgeable = (Pledgeable) demon;
        // Only the single nearest demon is considered. If its token is not the item in
        // func_184592_cb(), eat returns false even when another demon nearby would accept that
        // item.
        if (!token(pledgeable.patron(), player.func_184592_cb().func_77973_b().getRegistryName()))
            return false;
        boolean changed = DemonPledges.get(world).add(player.func_110124_au(), pledgeable.patron());
        // pledgeChanged runs even when add returned false, but the method's result still reports
        // only whether add changed anything.
        pledgeable.pledgeChanged(player, true);
        // The demon's target is cleared only if it is currently this player.
        if (demon.func_70638_az() == player) demon.func_70624_b(null);
        world.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_191244_bn,
                SoundCategory.PLAYERS, 2.5F, 1.0F);
        return changed;
    }

    private PledgeEffects() {
    }
}
