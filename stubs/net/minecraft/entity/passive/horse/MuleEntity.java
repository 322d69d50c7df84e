// Stand-in for the game's net.minecraft.entity.passive.horse.MuleEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive.horse;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class MuleEntity extends AbstractHorseEntity {
    public MuleEntity(EntityType<? extends MuleEntity> type, World world) { super(type, world); }
}
