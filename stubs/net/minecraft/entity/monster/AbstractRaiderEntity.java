// Stand-in for the game's net.minecraft.entity.monster.AbstractRaiderEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class AbstractRaiderEntity extends MonsterEntity {
    public AbstractRaiderEntity(EntityType<? extends AbstractRaiderEntity> type, World world) { super(type, world); }
}
