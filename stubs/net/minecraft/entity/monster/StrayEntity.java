// Stand-in for the game's net.minecraft.entity.monster.StrayEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class StrayEntity extends AbstractSkeletonEntity {
    public StrayEntity(EntityType<? extends StrayEntity> type, World world) { super(type, world); }
}
