/*
 * Gives eligible players a chance to receive bonus loot when they break a block on the server.
 * FortuneDispatch.executeIf is keyed by the player's UUID and gets three things: a store that
 * reads and writes the player's FortuneData through PlayerFortunes, a per-kind eligibility test,
 * and the action that rolls a loot table. The action spawns the loot as item entities at the
 * broken block.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.DiggingFortuneRules;
import com.fenlelin.machine.FortuneData;
import com.fenlelin.machine.FortuneDispatch;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DiggingFortunes {
    /**
     * Lowest priority means cancellations by other handlers are already visible in isCanceled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void breakBlock(BlockEvent.BreakEvent event) {
        PlayerEntity player = event.getPlayer();
        if (event.isCanceled() || !(event.getWorld() instanceof ServerWorld) || !PlayerFortunes.eligible(player)) {
            return;
        }
        ServerWorld world = (ServerWorld) event.getWorld();
        // The anonymous Store only forwards to PlayerFortunes. FortuneDispatch decides when reads
        // and writes happen.
        FortuneDispatch.executeIf(player.func_110124_au(), new FortuneDispatch.Store() {
            @Override
            public FortuneData read() {
                return PlayerFortunes.read(player);
            }

            @Override
            public void write(FortuneData data) {
                PlayerFortunes.write(player, data);
            }
        }, kind -> DiggingFortuneRules.eligible(kind, event.getState().func_177230_c(),
                        world.func_234923_W_() == World.field_234919_h_),
                kind -> {
                    // TREASURE rolls "fenlelin:chests/materials". Every other kind rolls
                    // "fenlelin:chests/nether_materials".
                    ResourceLocation table = new ResourceLocation("fenlelin",
                            "chests/" + (kind == FortuneData.Kind.TREASURE ? "materials" : "nether_materials"));
                    // The same origin, derived from the block position, serves as the loot origin
                    // and as the spawn point of the drops.
                    Vector3d origin = Vector3d.func_237489_a_(event.getPos());
                    // The context carries the player's random source, luck, the origin and the
                    // player as entity, and is checked against the
                    // LootParameterSets.field_216261_b set.
                    LootContext context = new LootContext.Builder(world)
                            .func_216023_a(player.func_70681_au())
                            .func_186469_a(player.func_184817_da())
                            .func_216015_a(LootParameters.field_237457_g_, origin)
                            .func_216015_a(LootParameters.field_216281_a, player)
                            .func_216022_a(LootParameterSets.field_216261_b);
                    for (ItemStack stack : world.func_73046_m().func_200249_aQ().func_186521_a(table)
                            .func_216113_a(context)) {
                        // Empty stacks from the table are skipped, so no empty item entities are
                        // spawned.
                        if (!stack.func_190926_b()) {
                            ItemEntity item = new ItemEntity(world, origin.field_72450_a, origin.field_72448_b,
                                    origin.field_72449_c, stack);
                            // Sets the pickup delay before the entity is added to the world.
                            item.func_174868_q();
                            world.func_217376_c(item);
                        }
                    }
                });
    }

    private DiggingFortunes() {
    }
}
