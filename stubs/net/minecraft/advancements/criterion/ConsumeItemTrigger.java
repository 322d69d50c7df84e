// Stand-in for the game's net.minecraft.advancements.criterion.ConsumeItemTrigger (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.ICriterionTrigger;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.item.ItemStack;

public class ConsumeItemTrigger implements ICriterionTrigger {
    private static final ResourceLocation ID = new ResourceLocation("consume_item");

    @Override public ResourceLocation func_192163_a() { return ID; }
    /**
     * This body is empty; in the game this grants the player's matching consume_item criteria.
     */
    public void func_193148_a(ServerPlayerEntity player, ItemStack value) {}
}
