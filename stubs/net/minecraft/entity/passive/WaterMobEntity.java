// Stand-in for the game's net.minecraft.entity.passive.WaterMobEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class WaterMobEntity extends CreatureEntity {
    public WaterMobEntity(EntityType<? extends WaterMobEntity> type, World world) { super(type, world); }
}
