// Stand-in for the game's net.minecraft.advancements.criterion.TameAnimalTrigger (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.ICriterionTrigger;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.entity.passive.AnimalEntity;

public class TameAnimalTrigger implements ICriterionTrigger {
    private static final ResourceLocation ID = new ResourceLocation("tame_animal");

    @Override public ResourceLocation func_192163_a() { return ID; }
    /**
     * This body is empty; in the game this grants the player's matching tame_animal criteria.
     */
    public void func_193178_a(ServerPlayerEntity player, AnimalEntity value) {}
}
