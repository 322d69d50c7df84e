/*
 * Turns eligible cows into mooshrooms when the effect hits a living target, and reshapes blocks
 * through a queued job when it hits terrain. terrain picks an acting player, which is the owner if
 * that is a player and otherwise a FakePlayerFactory player. It checks that player and enqueues
 * the center, amplifier, a random seed and the owner's UUID (or null) in the world's
 * SporeCloudWork. At the END phase of each server world tick, tick drains that queue. It resolves
 * each job's UUID back to a player, rechecks permission at every sampled position, and asks
 * SporeCloudRules for a replacement state. The state is written only if a BreakEvent is not
 * canceled.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.BushBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
import net.minecraft.util.Direction;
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
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class SporeCloudEffect extends TerrainBrewEffect {
    public SporeCloudEffect() {
        super(EffectType.HARMFUL, 0x7F3F7F);
    }

    /**
     * Passes five facts about the mob to BlightRules.conversionCandidate: its func_70089_S flag,
     * whether its type is EntityType.field_200796_j, and three further flags. It runs before the
     * mooshroom is created and again inside the conversion callback, so a change to the cow in
     * between is still caught.
     */
    private static boolean candidate(MobEntity source) {
        return BlightRules.conversionCandidate(source.func_70089_S()
                                               , source.func_200600_R() == EntityType.field_200796_j
                                               , source.func_184218_aH()
                                               , source.func_184207_aI()
                                               , source.func_110167_bD());
    }

    @Override
    protected void affectLiving(LivingEntity original, int amplifier) {
        // The instanceof test guards the cast to MobEntity; non-cows and cows that fail candidate
        // are left as they are.
        if (original instanceof CowEntity && candidate((MobEntity) original)) {
            CowEntity source = (CowEntity) original;
            // The mooshroom is created in the cow's world but is not added to it here; it only
            // enters the world through func_217376_c inside the callback.
            MooshroomEntity mushroom = EntityType.field_200780_T.func_200721_a(source.field_70170_p);

            // A null result from the type factory ends the attempt with the cow unchanged.
            if (mushroom == null) return;
            // BlightRules.convert is given the cow's UUID, a callback that builds and spawns the
            // mooshroom, and the cow's func_70106_y; its boolean result alone decides whether the
            // Forge convert event fires.
            boolean converted = BlightRules.convert(source.func_110124_au()
                                                   , () -> {
                        // Both the Forge veto check and candidate are rerun at the moment of
                        // spawning, and either one failing returns false before the mooshroom is
                        // touched; the timer consumer does nothing.
                        if (!ForgeEventFactory.canLivingConvert(source, EntityType.field_200780_T, timer -> {})
                            || !candidate(source)) return false;

                        // Carry the cow's position and state over to the mooshroom
                        mushroom.func_70012_b(source.func_226277_ct_()
                                              , source.func_226278_cu_()
                                              , source.func_226281_cx_()
                                              , source.field_70177_z
                                              , source.field_70125_A);
                        mushroom.func_70873_a(source.func_70874_b());
                        mushroom.func_94061_f(source.func_175446_cd());
                        mushroom.func_184224_h(source.func_190530_aW());
                        mushroom.func_200203_b(source.func_200201_e());
                        mushroom.func_174805_g(source.func_174833_aM());

                        // This flag is copied one way only: it is set on the mooshroom when the
                        // cow has it, and otherwise left as the new entity has it.
                        if (source.func_104002_bU()) mushroom.func_110163_bv();

                        // The copied value is capped by the mooshroom's func_110138_aP; for
                        // example, 12 against a cap of 10 sets 10, while 6 stays 6.
                        mushroom.func_70606_j(Math.min(mushroom.func_110138_aP(), source.func_110143_aJ()));

                        // The cast assumes the cow is in a ServerWorld; the callback reports
                        // whether func_217376_c accepted the new entity.
                        return ((ServerWorld) source.field_70170_p).func_217376_c(mushroom);
                    }
                                                   , source::func_70106_y);

            // onLivingConvert is fired only after a successful conversion, with the original cow
            // and the new mooshroom.
            if (converted) ForgeEventFactory.onLivingConvert(source, mushroom);
        }
    }

    /**
     * Gets the world's job queue through func_215752_a, with SporeCloudWork::new as the factory
     * and SporeCloudWork.ID as the key, so terrain and tick share one queue per ServerWorld.
     */
    private static SporeCloudWork work(ServerWorld world) {
        return world.func_217481_x()
                    .func_215752_a(SporeCloudWork::new, SporeCloudWork.ID);
    }

    /**
     * A null actor is refused outright; otherwise the actor's world identity and three of its
     * flags go to BrewTerrain.actorAllowed.
     */
    private static boolean allowed(ServerWorld world, PlayerEntity actor) {
        return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
    }

    @Override
    public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
        // Non-player owners, including null, are checked as the world's fake player, but their job
        // records no owner UUID.
        PlayerEntity actor = owner instanceof PlayerEntity
                             ? (PlayerEntity) owner
                             : FakePlayerFactory.getMinecraft(world);

        // Gives 1 when the actor passes and enqueue accepts the job, and 0 otherwise. Because &&
        // short-circuits, a refused actor neither draws a seed nor queues anything.
        return allowed(world, actor)
               && work(world).enqueue(center
                                      , amplifier
                                      , world.field_73012_v.nextLong()
                                      , owner instanceof PlayerEntity ? owner.func_110124_au() : null)
               ? 1
               : 0;
    }

    @SubscribeEvent
    @SuppressWarnings("unused")
    public static void tick(TickEvent.WorldTickEvent event) {
        // Filtering to the END phase on server worlds advances each world's queue once per tick.
        if (event.phase == TickEvent.Phase.END && event.world instanceof ServerWorld) {
            ServerWorld world = (ServerWorld) event.world;

            // A fresh Visitor is built each tick. visit relies on the actor stored by the latest
            // allowed call; before any call, actor is null and editable refuses every position.
            work(world).tick(new SampledTerrainWork.Visitor() {
                private PlayerEntity actor;

                @Override
                public boolean allowed(UUID owner) {
                    // A null owner maps to the fake player; if the UUID lookup returns null, actor
                    // is null and the shared allowed check rejects it.
                    actor = owner == null
                            ? FakePlayerFactory.getMinecraft(world)
                            : world.func_73046_m()
                                   .func_184103_al()
                                   .func_177451_a(owner);
                    return SporeCloudEffect.allowed(world, actor);
                }

                // Rechecks the actor first, then four position tests in order; the first failing
                // test stops the write.
                private boolean editable(BlockPos pos) {
                    return SporeCloudEffect.allowed(world, actor)
                           && world.func_175667_e(pos)
                           && world.func_175723_af().func_177746_a(pos)
                           && world.func_175660_a(actor, pos)
                           && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
                }

                @Override
                public void visit(BlockPos pos) {
                    if (!editable(pos)) return;
                    // replacement gets a random boolean that chooses between its two flower
                    // results, and ForgeRegistries.BLOCKS for resolving mossy names.
                    BlockState before = world.func_180495_p(pos)
                            , after = SporeCloudRules.replacement(before, world.field_73012_v.nextBoolean(), ForgeRegistries.BLOCKS::getValue);

                    // A null or equal state means there is nothing to change.
                    if (after == null || after.equals(before)) return;
                    // A BushBlock result must pass func_196955_c at this position before any event
                    // is posted.
                    if (after.func_177230_c() instanceof BushBlock && !after.func_196955_c(world, pos)) return;
                    // The actor is reported as the breaker, and a canceled BreakEvent stops the
                    // change.
                    if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return;
                    // Event listeners may have changed the world, so check again before writing
                    if (!editable(pos) || !world.func_180495_p(pos).equals(before)) return;
                    // The placement test is repeated because listeners may have changed the
                    // surroundings.
                    if (after.func_177230_c() instanceof BushBlock && !after.func_196955_c(world, pos)) return;

                    // The default flags combine block updates (1) with sending the change to clients (2).
                    world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
                }
            });
        }
    }
}
