// Stand-in for the game's net.minecraft.entity.monster.WitchEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class WitchEntity extends AbstractRaiderEntity {
    public WitchEntity(EntityType<? extends WitchEntity> type, World world) { super(type, world); }
}
