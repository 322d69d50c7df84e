// Stand-in for the game's net.minecraft.item.IItemPropertyGetter (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;

public interface IItemPropertyGetter {
    float call(ItemStack stack, ClientWorld world, LivingEntity entity);
}
