/*
 * Applies blight to living things and queues terrain work for it. A mooshroom that passes the
 * candidate check is first swapped for a new cow inside BlightRules.convert, and the timed effects
 * then go to whichever entity remains. A terrain request is not applied at once: it is stored in
 * the world's BlightWork with a random seed and the owner's UUID, or null for a non-player. The
 * END-phase world tick later drains that queue through a Visitor. The Visitor's allowed must run
 * before visit, because it sets the actor field that every later edit check and block callback
 * uses.
 */
package com.fenlelin.potion;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class BlightEffect extends TerrainBrewEffect {
    /**
     * Entity type tag ids checked in affectLiving; a target whose type is in either tag gets no
     * effects.
     */
    private static final ResourceLocation DEMONS = new ResourceLocation("fenlelin", "demons");
    private static final ResourceLocation SPIRITS = new ResourceLocation("fenlelin", "spirits");

    public BlightEffect() {
        super(EffectType.HARMFUL, 0x7f4000);
    }

    /**
     * Gathers the five flags BlightRules.conversionCandidate needs. It is called once before the
     * cow is built and again inside the insert step, after the conversion event has been posted.
     */
    private static boolean candidate(MobEntity source) {
        return BlightRules.conversionCandidate(source.func_70089_S(), source.func_200600_R() == EntityType.field_200780_T,
                source.func_184218_aH(), source.func_184207_aI(), source.func_110167_bD());
    }

    @Override
    protected void affectLiving(LivingEntity original, int amplifier) {
        LivingEntity target = original;
        if (original instanceof MooshroomEntity && candidate((MobEntity)original)) {
            MooshroomEntity source = (MooshroomEntity)original;
            // The cow is created up front but only added to the world inside the insert callback.
            // If creation returns null, no conversion is tried and the mooshroom stays the target.
            CowEntity cow = EntityType.field_200796_j.func_200721_a(source.field_70170_p);
            if (cow != null) {
                // convert refuses a second, nested conversion of the same UUID. It runs the
                // removal of the source only when insert returns true, so a failed insert leaves
                // the mooshroom in place.
                boolean converted = BlightRules.convert(source.func_110124_au(), () -> {
                    // Returning false here aborts before anything is copied, so a vetoed or
                    // no-longer-eligible mooshroom is left untouched.
                    if (!ForgeEventFactory.canLivingConvert(source, EntityType.field_200796_j, timer -> {}) || !candidate(source))
                        return false;
                    cow.func_70012_b(source.func_226277_ct_(), source.func_226278_cu_(), source.func_226281_cx_(), source.field_70177_z, source.field_70125_A);
                    cow.func_70873_a(source.func_70874_b());
                    cow.func_94061_f(source.func_175446_cd());
                    cow.func_184224_h(source.func_190530_aW());
                    cow.func_200203_b(source.func_200201_e());
                    cow.func_174805_g(source.func_174833_aM());
                    if (source.func_104002_bU())
                        cow.func_110163_bv();
                    // Takes the smaller of cow.func_110138_aP() and source.func_110143_aJ(): with
                    // 10 and 7 the cow gets 7, and with 10 and 12 it gets 10.
                    cow.func_70606_j(Math.min(cow.func_110138_aP(), source.func_110143_aJ()));
                    // The result of adding the cow decides success; if it is false, convert never
                    // removes the source.
                    return ((ServerWorld)source.field_70170_p).func_217376_c(cow);
                }, source::func_70106_y);
                // Only after a successful swap do the effects go to the cow; otherwise they go to
                // the original entity.
                if (converted) { ForgeEventFactory.onLivingConvert(source, cow); target = cow; }
            }
        }
        // Checked on the final target, which may be the new cow. susceptible rejects one creature
        // attribute and any type in the two tags.
        if (target.func_70089_S() && BlightRules.susceptible(target.func_70668_bt(),
                EntityTypeTags.func_219762_a().func_241834_b(DEMONS).func_230235_a_(target.func_200600_R()),
                EntityTypeTags.func_219762_a().func_241834_b(SPIRITS).func_230235_a_(target.func_200600_R()))) {
            // Both effects last BlightRules.duration ticks, which is 120 per level: 240 when
            // level(amplifier) returns 2. Each is applied at amplifier 1 whatever the brew's
            // amplifier.
            target.func_195064_c(new EffectInstance(Effects.field_76437_t, BlightRules.duration(amplifier), 1));
            target.func_195064_c(new EffectInstance(Effects.field_76421_d, BlightRules.duration(amplifier), 1));
        }
    }

    /**
     * Looks up the world's BlightWork by ID, passing the constructor as the factory, so terrain
     * and tick share one queue.
     */
    private static BlightWork work(ServerWorld world) {
        return world.func_217481_x().func_215752_a(BlightWork::new, BlightWork.ID);
    }

    /**
     * Rejects a null actor before BrewTerrain.actorAllowed reads its fields.
     */
    private static boolean allowed(ServerWorld world, PlayerEntity actor) {
        return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
                actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
    }

    @Override
    public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
        // A non-player or null owner is checked as the world's fake player.
        PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity)owner : FakePlayerFactory.getMinecraft(world);
        // Returns 1 when the request was queued and 0 when the actor is refused or enqueue
        // declines; no block changes happen here.
        return allowed(world, actor) && work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(),
                owner instanceof PlayerEntity ? owner.func_110124_au() : null) ? 1 : 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent event) {
        // Acts only in the END phase and only for server worlds.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld)event.world;
        work(world).tick(new SampledTerrainWork.Visitor() {
            private PlayerEntity actor;

            @Override
            public boolean allowed(UUID owner) {
                // Resolves the stored owner into the actor field. A null owner maps back to the
                // fake player, the same choice terrain made.
                actor = owner == null ? FakePlayerFactory.getMinecraft(world) : world.func_73046_m().func_184103_al().func_177451_a(owner);
                return BlightEffect.allowed(world, actor);
            }

            // Rechecked per position, and again inside unchanged just before a replace, because
            // posting the break event runs other code in between.
            private boolean editable(BlockPos pos) {
                return BlightEffect.allowed(world, actor) && world.func_175667_e(pos)
                        && world.func_175723_af().func_177746_a(pos) && world.func_175660_a(actor, pos)
                        && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
            }

            @Override
            public void visit(BlockPos pos) {
                if (!editable(pos)) return;
                final BlockState before = world.func_180495_p(pos);
                BlightRules.apply(before, new BlightRules.Target() {
                    // The break event is posted as the actor; a cancelled event blocks the change.
                    public boolean permitted() { return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor)); }
                    // Compares the live state with the snapshot taken before the event, so any
                    // edit made in between stops the change.
                    public boolean unchanged() { return editable(pos) && world.func_180495_p(pos).equals(before); }
                    public List<ItemStack> loot() { return Block.func_220077_a(before, world, pos, null, actor, ItemStack.field_190927_a); }
                    public boolean replace(BlockState replacement) {
                        if (unchanged() && world.func_180501_a(pos, replacement, Constants.BlockFlags.DEFAULT)) {
                            // Only DESTROY replacements make the world event call with the old
                            // state; SOIL changes make none.
                            if (BlightRules.action(before) == BlightRules.Action.DESTROY)
                                world.func_217379_c(2001, pos, Block.func_196246_j(before));
                            return true;
                        }
                        return false;
                    }
                    public void drop(ItemStack stack) { Block.func_180635_a(world, pos, stack); }
                });
            }
        });
    }
}
