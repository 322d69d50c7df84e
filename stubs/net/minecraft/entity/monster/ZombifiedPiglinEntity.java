// Stand-in for the game's net.minecraft.entity.monster.ZombifiedPiglinEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ZombifiedPiglinEntity extends ZombieEntity {
    public ZombifiedPiglinEntity(EntityType<? extends ZombifiedPiglinEntity> type, World world) { super(type, world); }
}
