/*
 * Heals living things and restores ground for a beneficial terrain brew. On entities, a zombie
 * villager first starts its cure through a reflected method, keeping any curer already stored, and
 * then anything not of the excluded creature attribute and in neither the demons nor the spirits
 * tag is healed. Terrain hits queue in the world's MendingWork; at the end of each server world
 * tick a Visitor resolves the owner into an actor and turns each eligible block with nothing
 * opaque above into one fixed block once a BreakEvent passes.
 */
package com.fenlelin.potion;

import java.lang.reflect.Method;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectType;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class MendingEffect extends TerrainBrewEffect {
    private static final ResourceLocation DEMONS = new ResourceLocation("fenlelin", "demons");
    private static final ResourceLocation SPIRITS = new ResourceLocation("fenlelin", "spirits");

    /**
     * The nested holder delays the reflective lookup until START is first used;
     * validateConversionHook forces it early and requires a void return.
     */
    private static final class Conversion {
        static final Method START = ObfuscationReflectionHelper.findMethod(
            ZombieVillagerEntity.class,
            "func_191991_a",
            new Class[] { UUID.class, int.class }
        );
    }

    public MendingEffect() { super(EffectType.BENEFICIAL, 0xffff00); }

    public static void validateConversionHook() {
        if (Conversion.START.getReturnType() != void.class) {
            throw new IllegalStateException("Unexpected zombie conversion method");
        }
    }

    public static boolean heals(CreatureAttribute type, boolean demon, boolean spirit) {
        return type != CreatureAttribute.field_223223_b_ && !demon && !spirit;
    }

    public static float healing(int amplifier) {
        // Six health per level, with UtilityBrewEffect.level mapping the amplifier to that level.
        return 6.0F * UtilityBrewEffect.level(amplifier);
    }

    @Nullable
    public static UUID existingCurer(CompoundNBT data) {
        return data.func_186855_b("ConversionPlayer") ? data.func_186857_a("ConversionPlayer") : null;
    }

    @Override
    protected void affectLiving(LivingEntity entity, int amplifier) {
        if (entity instanceof ZombieVillagerEntity) {
            // The entity is written into a fresh compound only to read its stored curer back.
            UUID starter = existingCurer(entity.func_189511_e(new CompoundNBT()));
            try {
                // The cure starts with the stored UUID, possibly null, and 0 as the int argument;
                // any reflection failure becomes an IllegalStateException.
                Conversion.START.invoke(entity, starter, 0);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot start Mending conversion", exception);
            }
        }
        // Zombie villagers reach this check too, after their cure has started.
        if (heals(
            entity.func_70668_bt(),
            EntityTypeTags.func_219762_a().func_241834_b(DEMONS).func_230235_a_(entity.func_200600_R()),
            EntityTypeTags.func_219762_a().func_241834_b(SPIRITS).func_230235_a_(entity.func_200600_R())
        )) {
            entity.func_70691_i(healing(amplifier));
        }
    }

    /**
     * Only four blocks qualify, and never a state with a tile entity.
     */
    public static boolean eligible(BlockState state) {
        Block source = state.func_177230_c();
        return !state.hasTileEntity() && (source == Blocks.field_150346_d || source == Blocks.field_196660_k
            || source == Blocks.field_196661_l || source == Blocks.field_150391_bh);
    }

    public static boolean canRestore(BlockState state, boolean opaqueAbove) {
        return eligible(state) && !opaqueAbove;
    }

    private static MendingWork work(ServerWorld level) {
        return level.func_217481_x().func_215752_a(MendingWork::new, MendingWork.ID);
    }

    private static boolean allowed(ServerWorld level, @Nullable PlayerEntity actor) {
        return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == level, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
    }

    @Override
    public int terrain(ServerWorld level, BlockPos center, @Nullable Entity source, int amplifier) {
        PlayerEntity actor = source instanceof PlayerEntity ? (PlayerEntity) source : FakePlayerFactory.getMinecraft(level);
        // Returns 1 when the actor passes allowed and MendingWork accepts the job, else 0; the
        // owner UUID is stored only for player sources, so ownerless jobs run as the fake player.
        return allowed(level, actor) && work(level).enqueue(center, amplifier, level.field_73012_v.nextLong(), source instanceof PlayerEntity ? source.func_110124_au() : null) ? 1 : 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
        ServerWorld level = (ServerWorld) event.world;
        work(level).tick(new SampledTerrainWork.Visitor() {
            private PlayerEntity actor;

            @Override
            public boolean allowed(@Nullable UUID owner) {
                // Stores the actor for this owner so editable and visit use it; a null lookup
                // result is refused by allowed.
                actor = owner == null ? FakePlayerFactory.getMinecraft(level) :
                    level.func_73046_m().func_184103_al().func_177451_a(owner);
                return MendingEffect.allowed(level, actor);
            }

            private boolean editable(BlockPos pos) {
                // allowed runs first, so actor is non-null before the world and actor checks at
                // pos.
                return MendingEffect.allowed(level, actor) && level.func_175667_e(pos)
                    && level.func_175723_af().func_177746_a(pos) && level.func_175660_a(actor, pos)
                    && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
            }

            private boolean opaqueAbove(BlockPos pos) {
                // Tests the state one block up at that upper position.
                return level.func_180495_p(pos.func_177984_a()).func_200015_d(level, pos.func_177984_a());
            }

            @Override public void visit(BlockPos pos) {
                if (!editable(pos)) return;
                BlockState previous = level.func_180495_p(pos);
                if (!canRestore(previous, opaqueAbove(pos))) return;
                // A canceled BreakEvent leaves the block as it is.
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, previous, actor))) return;
                // Listeners ran between the first reads and here, so editability, the exact
                // previous state and the clear space above are all checked again before writing.
                if (editable(pos) && level.func_180495_p(pos).equals(previous) && !opaqueAbove(pos)) {
                    level.func_180501_a(pos, Blocks.field_196658_i.func_176223_P(), Constants.BlockFlags.DEFAULT);
                }
            }
        });
    }
}
