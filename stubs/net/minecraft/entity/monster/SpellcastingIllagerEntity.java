// Stand-in for the game's net.minecraft.entity.monster.SpellcastingIllagerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class SpellcastingIllagerEntity extends AbstractIllagerEntity {
    public SpellcastingIllagerEntity(EntityType<? extends SpellcastingIllagerEntity> type, World world) { super(type, world); }
}
