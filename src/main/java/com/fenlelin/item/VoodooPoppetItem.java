/*
 * Lets a bound voodoo poppet hurt its linked creature. A sneaking use on the server spends one
 * bone needle and one poppet use to deal damage. A dropped poppet in lava sets the target alight
 * once per item entity. Both paths resolve the target with target, gate it with allowed, and post
 * a cancellable VoodooEvent.
 */
package com.fenlelin.item;

import com.fenlelin.api.event.VoodooEvent;
import com.fenlelin.registry.ModItems;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;

public final class VoodooPoppetItem extends PoppetItem {
    private static final String LAVA_ATTEMPT = "fenlelin:voodoo_lava_attempted";
    public VoodooPoppetItem() { super(Kind.VOODOO); }

    /**
     * Looks the bound UUID up among this server world's entities and returns it only if it is a
     * living entity that is still alive, otherwise null.
     */
    private static LivingEntity target(ServerWorld world, ItemStack stack) {
        UUID id = binding(stack);
        Entity entity = id == null ? null : world.func_217461_a(id);
        return entity instanceof LivingEntity && entity.func_70089_S() ? (LivingEntity) entity : null;
    }
    /**
     * Self-targeting always passes, while hurting another player needs a known caster, server PvP
     * and the target's own check; e.g. self=false, knownCaster=true, pvp=false gives false.
     */
    public static boolean playerAttackAllowed(boolean self, boolean knownCaster, boolean pvp, boolean friendlyFireAllowed) {
        return self || knownCaster && pvp && friendlyFireAllowed;
    }
    /**
     * Spectators are never hit and non-player targets always are; with a null caster the last
     * argument is false, so only non-player targets pass.
     */
    private static boolean allowed(ServerWorld world, PlayerEntity caster, LivingEntity target) {
        if (target.func_175149_v()) return false;
        if (!(target instanceof PlayerEntity)) return true;
        return playerAttackAllowed(caster == target, caster != null, world.func_73046_m().func_71219_W(), caster != null && ((PlayerEntity) target).func_96122_a(caster));
    }

    private static void message(PlayerEntity player, String key) {
        player.func_146105_b(new TranslationTextComponent("poppet." + key), true);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Unbound poppets and non-sneaking uses fall through to PoppetItem; only a sneaking use of
        // a bound poppet casts.
        if (binding(stack) == null || !player.func_225608_bj_()) return super.func_77659_a(world, player, hand);
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (stack.func_77952_i() >= Kind.VOODOO.uses) return ActionResult.func_226251_d_(stack);
        ItemStack needle = ItemStack.field_190927_a;
        // Takes the first bone needle in inventory slot order; that stack is shrunk in place
        // later.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack test = player.field_71071_by.func_70301_a(i);
            if (test.func_77973_b() == ModItems.BONE_NEEDLE.get()) { needle = test; break; }
        }
        if (needle.func_190926_b()) { message(player, "need_needle"); return ActionResult.func_226251_d_(stack); }
        LivingEntity target = target((ServerWorld) world, stack);
        if (target == null) { message(player, "not_found"); return ActionResult.func_226251_d_(stack); }
        if (!allowed((ServerWorld) world, player, target)) { message(player, "pvp_blocked"); return ActionResult.func_226251_d_(stack); }
        if (MinecraftForge.EVENT_BUS.post(new VoodooEvent(player, target))) { message(player, "protect"); return ActionResult.func_226251_d_(stack); }
        // spend runs last, so a failed spend leaves the needle and target untouched.
        if (needle.func_190926_b() || needle.func_77973_b() != ModItems.BONE_NEEDLE.get() || !spend(stack, Kind.VOODOO, target.func_110124_au())) return ActionResult.func_226251_d_(stack);
        needle.func_190918_g(1);
        player.field_71071_by.func_70296_d();
        // 2F is one heart of indirect magic damage credited to the player.
        target.func_70097_a(DamageSource.func_76354_b(player, player), 2F);
        return ActionResult.func_226249_b_(stack);
    }

    public static boolean markLavaAttempt(CompoundNBT data) {
        if (data.func_74767_n(LAVA_ATTEMPT)) return false;
        data.func_74757_a(LAVA_ATTEMPT, true); return true;
    }
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity item) {
        // Always returns false so the normal item-entity update still runs; only server-side,
        // bound, unspent poppets continue.
        if (!(item.field_70170_p instanceof ServerWorld) || binding(item.func_92059_d()) == null || item.func_92059_d().func_77952_i() >= Kind.VOODOO.uses) return false;
        ServerWorld world = (ServerWorld) item.field_70170_p;
        if (!world.func_204610_c(item.func_233580_cy_()).func_206884_a(FluidTags.field_206960_b)
                && !world.func_204610_c(item.func_233580_cy_().func_177977_b()).func_206884_a(FluidTags.field_206960_b)) return false;
        // The flag is set before the target lookup, so a missing or fire-immune target on the
        // first lava tick is never retried by this entity.
        if (!markLavaAttempt(item.getPersistentData())) return false;
        LivingEntity target = target(world, item.func_92059_d());
        if (target == null || target.func_230279_az_()) return false;
        // The caster is the thrower if online, else null, which limits the effect to non-player
        // targets.
        PlayerEntity caster = item.func_200214_m() == null ? null : world.func_73046_m().func_184103_al().func_177451_a(item.func_200214_m());
        if (allowed(world, caster, target) && !MinecraftForge.EVENT_BUS.post(new VoodooEvent(caster, target, VoodooEvent.Action.LAVA))) target.func_70015_d(30);
        return false;
    }
}
