/*
 * Freezes terrain and chills living things for a harmful terrain brew. Hit entities get the
 * IceworldRules effect list plus a further call on themselves. Terrain hits are queued, with a
 * random seed and the throwing player's UUID, in the world's saved IceworldWork. At the end of
 * each server world tick a Visitor drains that queue: its allowed call stores the actor that later
 * visit calls use, and each visited block may get its IceworldRules replacement and, one time in
 * five, a new block on top, every write going through replace.
 */
package com.fenlelin.potion;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.PolarBearEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class IceworldEffect extends TerrainBrewEffect {
    public IceworldEffect() { super(EffectType.HARMFUL, 0x10DCDC); }

    @Override
    protected void affectLiving(LivingEntity entity, int amplifier) {
        // Polar bears get an empty list and so no effects, but the call on the next line still
        // runs for them.
        IceworldRules.effects(entity instanceof PolarBearEntity).forEach(entity::func_195064_c);
        entity.func_70066_B();
    }

    /**
     * Fetches the world's IceworldWork from saved data under IceworldWork.ID, passing the
     * constructor for when none exists, so calls in one world share the stored queue.
     */
    private static IceworldWork work(ServerWorld level) {
        return level.func_217481_x().func_215752_a(IceworldWork::new, IceworldWork.ID);
    }

    private static boolean allowed(ServerWorld level, @Nullable PlayerEntity actor) {
        // A null actor is refused before its fields are read; otherwise BrewTerrain.actorAllowed
        // decides from whether the actor is in this world and three of its own flags.
        return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == level, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
    }

    private static boolean editable(ServerWorld level, @Nullable PlayerEntity actor, BlockPos pos) {
        // allowed runs first, so the later calls on actor never see null; the height must then lie
        // from 0 to 255 and every world and actor check at pos must pass.
        return allowed(level, actor) && pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && level.func_175667_e(pos) && level.func_175723_af().func_177746_a(pos) && level.func_175660_a(actor, pos) && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
    }

    private static boolean replace(
        ServerWorld level,
        @Nullable PlayerEntity actor,
        BlockPos pos,
        BlockState previous,
        BlockState replacement,
        BooleanSupplier supportStable
    ) {
        // The hooks go to IceworldRules.change; unchanged compares the live state with the one
        // read earlier, so a block altered since is not overwritten, and canceled is true when a
        // listener cancels the BreakEvent.
        return IceworldRules.change(new IceworldRules.Change() {
            public boolean allowed() { return IceworldEffect.editable(level, actor, pos); }
            public boolean unchanged() { return level.func_180495_p(pos).equals(previous); }
            public boolean survives() { return supportStable.getAsBoolean() && replacement.func_196955_c(level, pos); }
            public boolean canceled() {
                return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, previous, actor));
            }
            public boolean write() { return level.func_180501_a(pos, replacement, Constants.BlockFlags.DEFAULT); }
        });
    }

    @Override
    public int terrain(ServerWorld level, BlockPos center, @Nullable Entity source, int amplifier) {
        PlayerEntity actor = source instanceof PlayerEntity ? (PlayerEntity) source :
            FakePlayerFactory.getMinecraft(level);
        // Returns 1 only when the actor passes allowed and the work accepts the job, else 0; the
        // UUID is kept only for player sources, so ownerless jobs later run as the fake player.
        return allowed(level, actor) && work(level).enqueue(center, amplifier, level.field_73012_v.nextLong(),
            source instanceof PlayerEntity ? source.func_110124_au() : null) ? 1 : 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent event) {
        // Only the end phase in server worlds does work, so the queue is drained once per world
        // tick.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
        ServerWorld level = (ServerWorld) event.world;
        work(level).tick(new SampledTerrainWork.Visitor() {
            // Set by allowed for each owner and read by visit; if it were still null, editable
            // would refuse every position.
            private PlayerEntity actor;

            @Override
            public boolean allowed(@Nullable UUID owner) {
                actor = owner == null ? FakePlayerFactory.getMinecraft(level) :
                    level.func_73046_m().func_184103_al().func_177451_a(owner);
                return IceworldEffect.allowed(level, actor);
            }

            @Override
            public void visit(BlockPos pos) { visit(pos, true); }

            @Override
            public void visit(BlockPos pos, boolean exposed) {
                // Bounds, chunk, permission, and spawn checks guard every optional write.
                if (!editable(level, actor, pos)) return;
                BlockState state = level.func_180495_p(pos);
                BlockState replacement = IceworldRules.replacement(
                    state,
                    exposed,
                    state.func_235714_a_(BlockTags.field_200031_h),
                    name -> ForgeRegistries.BLOCKS.getValue(name)
                );
                // A null or identical replacement skips the write but still reaches the top-layer
                // step; a failed write returns before it.
                if (replacement != null && !replacement.equals(state)) {
                    if (!replace(level, actor, pos, state, replacement, () -> true)) return;
                }
                // nextInt(5) is 0 one time in five, so four visits in five stop here; editability
                // is checked again because the write above came first.
                if (level.field_73012_v.nextInt(5) != 0 || !editable(level, actor, pos)) return;

                BlockPos above = pos.func_177984_a();
                if (!editable(level, actor, above)) return;
                BlockState upper = level.func_180495_p(above);
                // The space above must pass the first state test and the block at pos the support
                // test; supportStable repeats the support test at write time, since the world can
                // change between these reads and the write.
                if (!upper.func_196958_f() || !level.func_180495_p(pos).func_235785_r_(level, pos)) return;
                // Occasionally lay snow on top, as long as the block below still holds it.
                replace(level, actor, above, upper, Blocks.field_150433_aE.func_176223_P(),
                    () -> editable(level, actor, pos) && level.func_180495_p(pos).func_235785_r_(level, pos));
            }
        });
    }
}
