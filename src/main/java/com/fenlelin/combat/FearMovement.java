/*
 * While a server player has the fear effect, each tick end adds a random horizontal push to their
 * motion and sends the new velocity to their client.
 */
package com.fenlelin.combat;

import com.fenlelin.registry.ModEffects;

import java.util.Random;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class FearMovement {
    public static Vector3d jitter(Vector3d motion, Random random) {
        // Each horizontal axis gets a Gaussian value divided by 4, a standard deviation of 0.25. A
        // draw of 0.8 adds 0.2, and vertical motion is unchanged.
        return motion.func_72441_c(random.nextGaussian() / 4.0, 0,
                random.nextGaussian() / 4.0);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks for living server players with fear get past this check.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayerEntity)
                || !event.player.func_70089_S() || !event.player.func_70644_a(ModEffects.FEAR.get())) {
            return;
        }
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        player.func_213317_d(jitter(player.func_213322_ci(), player.func_70681_au()));
        // The player's client controls its own movement, so the velocity packet makes the jitter
        // take effect there.
        player.field_71135_a.func_147359_a(new SEntityVelocityPacket(player));
    }

    private FearMovement() {
    }
}
