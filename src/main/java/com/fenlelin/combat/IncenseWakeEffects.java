/*
 * When a player wakes on the server, gathers the incense kinds burning in nearby lit braziers and
 * applies the effects that IncenseData.wakingEffects derives from them. Dead and spectating
 * players are skipped.
 */
package com.fenlelin.combat;

import com.fenlelin.block.BrazierBlock;
import com.fenlelin.machine.BrazierTile;
import com.fenlelin.machine.IncenseData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class IncenseWakeEffects {
    @SubscribeEvent
    public static void wake(PlayerWakeUpEvent event) {
        PlayerEntity player = event.getPlayer();
        if (player.field_70170_p.field_72995_K || !player.func_70089_S() || player.func_175149_v()) {
            return;
        }
        BlockPos center = player.func_233580_cy_();
        // Collect the incense burning in lit braziers around the bed.
        List<IncenseData.Kind> sources = new ArrayList<>();
        // The loop scans the 5 by 5 by 5 cube of 125 blocks centered on the player's block. An
        // unloaded position is skipped before its block is read, and a brazier that is not lit is
        // ignored.
        for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-2, -2, -2),
                center.func_177982_a(2, 2, 2))) {
            if (!player.field_70170_p.func_175667_e(pos)
                    || !(player.field_70170_p.func_180495_p(pos).func_177230_c() instanceof BrazierBlock)
                    || !player.field_70170_p.func_180495_p(pos).func_177229_b(BrazierBlock.LIT)) {
                continue;
            }
            TileEntity tile = player.field_70170_p.func_175625_s(pos);
            if (tile instanceof BrazierTile) {
                IncenseData.Kind kind = ((BrazierTile) tile).incenseKind();
                // A brazier without incense adds nothing, while several braziers with the same
                // kind each add an entry, so the list can hold duplicates.
                if (kind != null) {
                    sources.add(kind);
                }
            }
        }
        IncenseData.wakingEffects(sources).forEach(player::func_195064_c);
    }

    private IncenseWakeEffects() {
    }
}
