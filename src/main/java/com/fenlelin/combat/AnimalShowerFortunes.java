/*
 * Spawns a shower of animals around an eligible player in a server world. For each animal it picks
 * a type, tries up to 16 random columns near the player, drops each try down to the first
 * supporting block, checks space with FortuneEncounterSpace, then lifts the mob by a random height
 * and checks the air box with airFits. Only a mob that passes airFits again after initial spawn
 * setup is given its effects and added to the world.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.AnimalShowerRules;
import com.fenlelin.registry.ModEffects;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.IServerWorldInfo;

public final class AnimalShowerFortunes
{
    private AnimalShowerFortunes() {}
    
    /** Drops animals around the player; the cats-and-dogs shower also starts a storm under an open sky. */
    public static void spawn(PlayerEntity player, boolean catsAndDogs)
    {
        if (!(player.field_70170_p instanceof ServerWorld) || !PlayerFortunes.eligible(player)) return;
        ServerWorld world = (ServerWorld) player.field_70170_p;
        // The storm is started only in cats-and-dogs mode and only when both dimension-type checks
        // pass.
        if (catsAndDogs && world.func_230315_m_().func_218272_d() && !world.func_230315_m_().func_236037_d_())
        {
            world.func_241113_a_(0, 2000, true, true);
            ((IServerWorldInfo)world.func_72912_H()).func_76090_f(3000);
        }

        // Both the count and the random rolls below come from the world's random source.
        int count = AnimalShowerRules.count(world.field_73012_v);
        for (int i = 0; i < count; i++)
        {
            // A coin flip chooses between two entity types for each mode.
            EntityType<? extends MobEntity> type = catsAndDogs ? (world.field_73012_v.nextBoolean() ? EntityType.field_200724_aC : EntityType.field_200781_U) : (world.field_73012_v.nextBoolean() ? EntityType.field_200784_X : EntityType.field_200796_j);
            MobEntity entity = type.func_200721_a(world);
            // Creating the entity can give null, and that animal is then skipped.
            if (entity == null) continue;
            boolean found = false;
            for (int attempt = 0; attempt < 16; attempt++)
            {
                // The base height is clamped to [1, world height - 2], so a player far out of
                // bounds still gives a valid column start.
                BlockPos pos = (new BlockPos(player.func_226277_ct_(), MathHelper.func_151237_a(player.func_226278_cu_(), 1.0, world.func_217301_I() - 2), player.func_226281_cx_())).func_177982_a(
                    AnimalShowerRules.offset(world.field_73012_v), 0, AnimalShowerRules.offset(world.field_73012_v));
                if (!world.func_175667_e(pos)) continue;
                // Walks down until the block below blocks movement, stopping at y 0.
                while (pos.func_177956_o() > 0 && !world.func_180495_p(pos.func_177977_b()).func_185904_a().func_76230_c()) {
                    pos = pos.func_177977_b();
                }
                if (!FortuneEncounterSpace.fits(world, entity, pos))
                {
                    continue;
                }
                // Raises the mob by the rolled height above its current position and sets a random
                // yaw in [0, 360).
                entity.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_() + AnimalShowerRules.height(world.field_73012_v),
                        entity.func_226281_cx_(), world.field_73012_v.nextInt(360), 0.0F);
                if (airFits(world, entity))
                {
                    found = true;
                    break;
                }
            }
            // After 16 failed tries this animal is skipped. The loop goes on to the next one.
            if (!found) continue;

            entity.func_213386_a(world, world.func_175649_E(entity.func_233580_cy_()), SpawnReason.EVENT, null, null);
            // Initial spawn setup runs entity code, so the air check is repeated and the mob is
            // dropped if it no longer passes.
            if (!airFits(world, entity)) continue;
            if (catsAndDogs)
            {
                // Effect duration Integer.MAX_VALUE keeps it for the whole fall. Amplifier 9 is
                // level 10.
                entity.func_195064_c(new EffectInstance(Effects.field_76429_m, Integer.MAX_VALUE, 9));
                entity.func_195064_c(new EffectInstance(ModEffects.WEDNESDAY.get(), 60));
            }
            else entity.func_195064_c(new EffectInstance(Effects.field_76433_i, Integer.MAX_VALUE, 9));
            world.func_217376_c(entity);
        }
    }

    /**
     * Requires the bounding box to lie within y 0 to world height and inside the world border on
     * both horizontal axes. The area around the box, with a one-block margin on every side, must
     * pass the world's area check, and the two final world checks on the entity and the box must
     * pass too.
     */
    private static boolean airFits(ServerWorld world, MobEntity entity)
    {
        AxisAlignedBB box = entity.func_174813_aQ();
        return box.field_72338_b >= 0D && box.field_72337_e <= world.func_217301_I()
                && box.field_72340_a >= world.func_175723_af().func_177726_b() && box.field_72336_d <= world.func_175723_af().func_177728_d()
                && box.field_72339_c >= world.func_175723_af().func_177736_c() && box.field_72334_f <= world.func_175723_af().func_177733_e()
                && world.func_175707_a(new BlockPos(box.field_72340_a - 1D, box.field_72338_b - 1D, box.field_72339_c - 1D),
                        new BlockPos(box.field_72336_d + 1D, box.field_72337_e + 1D, box.field_72334_f + 1D))
                && world.func_226669_j_(entity) && !world.func_72953_d(box);
    }
}
