/*
 * Reacts to a thrown potion landing by running terrain behavior for each TerrainBrewEffect the
 * bottle carries. impact filters the event, asks center for one impact position, then passes that
 * same position to every matching effect. Nothing is kept between events.
 */
package com.fenlelin.combat;

import com.fenlelin.potion.TerrainBrewEffect;

import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class TerrainBrewImpacts {

    /** Center of impact: the hit block for a block hit, otherwise the hit entity's position. */
    public static BlockPos center(RayTraceResult hit) {
        // A block result whose type is not BLOCK, such as a miss, falls through; a result of
        // neither kind also yields null, which impact treats as nothing to do.
        if (hit instanceof BlockRayTraceResult && hit.func_216346_c() == RayTraceResult.Type.BLOCK) {
            return ((BlockRayTraceResult) hit).func_216350_a();
        }
        if (hit instanceof EntityRayTraceResult) {
            return ((EntityRayTraceResult) hit).func_216348_a().func_233580_cy_();
        }
        return null;
    }

    /**
     * Lowest priority lets every other handler run first, so a cancel made by any of them is seen
     * by the isCanceled check below.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void impact(ProjectileImpactEvent event) {
        BlockPos pos;
        // Client worlds are skipped so terrain changes happen only on the server; the assignment
        // to pos sits last, so center runs only after the entity checks pass.
        if (event.isCanceled()
                || !(event.getEntity() instanceof PotionEntity)
                || !(event.getEntity().field_70170_p instanceof ServerWorld)
                || (pos = center(event.getRayTraceResult())) == null) {
            return;
        }
        PotionEntity potion = (PotionEntity) event.getEntity();

        // Iterate effects so all matching terrain types on one bottle fire, not just the first.
        for (EffectInstance instance : PotionUtils.func_185189_a(potion.func_184543_l())) {
            if (instance.func_188419_a() instanceof TerrainBrewEffect) {
                ((TerrainBrewEffect) instance.func_188419_a()).terrain((ServerWorld) potion.field_70170_p,
                        pos,
                        potion.func_234616_v_(), instance.func_76458_c());
            }
        }
    }

    private TerrainBrewImpacts() {
    }
}
