/*
 * Applies a yellow recolor. Sheep and wolves are passed DyeColor.YELLOW, and each stack from
 * func_184193_aE goes to CitrinitasRules.colorArmor. Terrain requests are queued in the world's
 * CitrinitasWork and handled on the server's END-phase world tick, where a sampled position may
 * swap to its CitrinitasRules replacement. The Visitor's allowed sets the actor that every later
 * edit check uses, so it must run before visit.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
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
public final class CitrinitasEffect extends TerrainBrewEffect {
    public CitrinitasEffect() {
        super(EffectType.BENEFICIAL, 0xffff00);
    }

    @Override
    protected void affectLiving(LivingEntity target, int amplifier) {
        if (target instanceof SheepEntity) ((SheepEntity)target).func_175512_b(DyeColor.YELLOW);
        else if (target instanceof WolfEntity) ((WolfEntity)target).func_175547_a(DyeColor.YELLOW);
        for (ItemStack stack : target.func_184193_aE()) CitrinitasRules.colorArmor(stack);
    }

    private static CitrinitasWork work(ServerWorld world) {
        return world.func_217481_x().func_215752_a(CitrinitasWork::new, CitrinitasWork.ID);
    }

    private static boolean allowed(ServerWorld world, PlayerEntity actor) {
        return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
                actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
    }

    @Override
    public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
        PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity)owner : FakePlayerFactory.getMinecraft(world);
        // Returns 1 if the request was queued and 0 otherwise, and keeps the UUID only for a
        // player owner.
        return allowed(world, actor) && work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(),
                owner instanceof PlayerEntity ? owner.func_110124_au() : null) ? 1 : 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld)event.world;
        work(world).tick(new SampledTerrainWork.Visitor() {
            private PlayerEntity actor;

            @Override
            public boolean allowed(UUID owner) {
                actor = owner == null ? FakePlayerFactory.getMinecraft(world) : world.func_73046_m().func_184103_al().func_177451_a(owner);
                return CitrinitasEffect.allowed(world, actor);
            }

            private boolean editable(BlockPos pos) {
                return CitrinitasEffect.allowed(world, actor) && world.func_175667_e(pos)
                        && world.func_175723_af().func_177746_a(pos) && world.func_175660_a(actor, pos)
                        && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
            }

            @Override
            public void visit(BlockPos pos) {
                if (!editable(pos)) return;
                final BlockState before = world.func_180495_p(pos);
                // Blocks are looked up through the Forge block registry. A null result or an
                // identical state means nothing to do.
                BlockState after = CitrinitasRules.replacement(before, ForgeRegistries.BLOCKS::getValue);
                if (after == null || after.equals(before)) return;
                // Placement is checked before the break event, so no event is posted for an
                // invalid swap, and checked again after it.
                if (!after.func_196955_c(world, pos)) return;
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return;
                // The actor and the block are validated again after the event; any change to the
                // position since the snapshot aborts the swap.
                if (!editable(pos) || !world.func_180495_p(pos).equals(before)) return;
                if (!after.func_196955_c(world, pos)) return;
                // No items drop here; the state is simply replaced.
                world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
            }
        });
    }
}
