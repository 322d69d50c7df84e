// Stand-in for the game's net.minecraft.advancements.PlayerAdvancements (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerAdvancements {
    private final ServerPlayerEntity player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayerEntity player) { this.player = player; }

    /**
     * Progress here always starts empty, with nothing read from the player's saved advancements as
     * the game does.
     */
    public AdvancementProgress func_192747_a(Advancement advancement) {
        AdvancementProgress p = progress.computeIfAbsent(advancement, a -> new AdvancementProgress());
        p.func_192099_a(advancement.func_192073_f(), advancement.func_192074_h());
        return p;
    }
}
