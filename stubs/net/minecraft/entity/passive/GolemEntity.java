// Stand-in for the game's net.minecraft.entity.passive.GolemEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class GolemEntity extends CreatureEntity {
    public GolemEntity(EntityType<? extends GolemEntity> type, World world) { super(type, world); }
}
