// Stand-in for the game's net.minecraft.entity.passive.horse.LlamaEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive.horse;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class LlamaEntity extends AbstractHorseEntity {
    public LlamaEntity(EntityType<? extends LlamaEntity> type, World world) { super(type, world); }
}
