// Stand-in for the game's net.minecraft.advancements.ICriterionTrigger (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;

public interface ICriterionTrigger {
    ResourceLocation func_192163_a();
}
