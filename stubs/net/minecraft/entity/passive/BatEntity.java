// Stand-in for the game's net.minecraft.entity.passive.BatEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class BatEntity extends MobEntity {
    public BatEntity(EntityType<? extends BatEntity> type, World world) { super(type, world); }
}
