// Stand-in for the game's net.minecraft.entity.CreatureEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class CreatureEntity extends MobEntity {
    protected CreatureEntity(EntityType<? extends CreatureEntity> type, World world) { super(type, world); }
}
