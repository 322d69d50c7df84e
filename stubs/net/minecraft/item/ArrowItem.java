// Stand-in for the game's net.minecraft.item.ArrowItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.world.World;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }

    public AbstractArrowEntity func_200887_a(World world, ItemStack stack, LivingEntity shooter) {
        return null;
    }
}
