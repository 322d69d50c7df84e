// Stand-in for the game's net.minecraft.entity.passive.MooshroomEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class MooshroomEntity extends CowEntity {
    public MooshroomEntity(EntityType<? extends MooshroomEntity> type, World world) { super(type, world); }
}
