// Stand-in for the game's net.minecraft.advancements.criterion.SummonedEntityTrigger (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.ICriterionTrigger;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.entity.Entity;

public class SummonedEntityTrigger implements ICriterionTrigger {
    private static final ResourceLocation ID = new ResourceLocation("summoned_entity");

    @Override public ResourceLocation func_192163_a() { return ID; }
    /**
     * This body is empty; in the game this grants the player's matching summoned_entity criteria.
     */
    public void func_192229_a(ServerPlayerEntity player, Entity value) {}
}
