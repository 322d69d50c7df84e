/*
 * When a chicken dies on the server, finds the closest qualifying player within ten blocks. It
 * then tells every glyph block entity in the 5 by 5 by 5 cube around the chicken, passing that
 * player. Nothing happens when no player qualifies.
 */
package com.fenlelin.machine;

import java.util.Comparator;

import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Notifies glyphs around a dying chicken, crediting the closest living player within ten blocks. */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class ImpConjurationTrigger {
    /**
     * A squared distance below 100 means closer than 10 blocks; exactly 10 is excluded.
     */
    static boolean nearby(double distanceSquared) { return distanceSquared >= 0D && distanceSquared < 100D; }
    static Iterable<BlockPos> positions(BlockPos center) {
        return BlockPos.func_218278_a(center.func_177982_a(-2,-2,-2), center.func_177982_a(2,2,2));
    }

    /**
     * Lowest priority lets other handlers cancel the death first, and a cancelled event is
     * ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntityLiving() instanceof ChickenEntity)
            || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) return;
        ChickenEntity chicken = (ChickenEntity) event.getEntityLiving();
        ServerWorld world = (ServerWorld) chicken.field_70170_p;
        PlayerEntity player = world.func_217369_A().stream()
            .filter(p -> p.func_70089_S() && !p.func_175149_v() && nearby(p.func_70068_e(chicken)))
            .min(Comparator.comparingDouble(p -> p.func_70068_e(chicken))).orElse(null);
        if (player == null) return;
        BlockPos center = chicken.func_233580_cy_();
        for (BlockPos pos : positions(center)) {
            // Positions failing the check are skipped, and each glyph found is notified, so
            // several glyphs can react to one death.
            if (!world.func_175667_e(pos)) continue;
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof GlyphTile) ((GlyphTile) tile).onChickenDeath(player);
        }
    }

    private ImpConjurationTrigger() {}
}
