// Stand-in for the game's net.minecraft.entity.boss.dragon.EnderDragonEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class EnderDragonEntity extends MobEntity {
    public EnderDragonEntity(EntityType<? extends EnderDragonEntity> type, World world) { super(type, world); }
}
