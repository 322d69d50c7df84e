/*
 * Base for instant brews that both reshape terrain and act on the living target hit. Subclasses
 * supply terrain and affectLiving. func_180793_a, which direct application also reaches, runs only
 * in a ServerWorld. It picks whether terrain runs at the source's or the target's position, or not
 * at all, and then calls affectLiving when the target passes func_70089_S.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.entity.AreaEffectCloudEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.InstantEffect;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public abstract class TerrainBrewEffect extends InstantEffect {
    protected TerrainBrewEffect(EffectType type, int color) {
        super(type, color);
    }

    public abstract int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier);

    protected abstract void affectLiving(LivingEntity target, int amplifier);

    @Override
    @SuppressWarnings("ConstantConditions")
    public void func_76394_a(LivingEntity target, int amplifier) {
        func_180793_a(null, null, target, amplifier, 1.0D);
    }

    @Override
    public void func_180793_a(@Nullable Entity source
                              , @Nullable Entity owner
                              , LivingEntity target
                              , int amplifier
                              , double intensity) {
        if (!(target.field_70170_p instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) target.field_70170_p;

        // The pulse key includes the effect's registry name, so different terrain effects in one
        // cloud keep separate state in the cloud's persistent data, judged against the world time.
        if (source instanceof AreaEffectCloudEntity) {
            // Lingering clouds only reshape terrain on their pulse ticks
            String key = "fenlelin:terrain_" + getRegistryName();
            if (BrewTerrain.cloudPulse(source.getPersistentData(), key, world.func_82737_E())) {
                terrain(world, source.func_233580_cy_(), owner, amplifier);
            }
        } else if (!(source instanceof PotionEntity)) {
            terrain(world, target.func_233580_cy_(), owner, amplifier);
        }
        // affectLiving runs whichever terrain branch was taken, as long as the target passes
        // func_70089_S at this point.
        if (target.func_70089_S()) affectLiving(target, amplifier);
    }
}
