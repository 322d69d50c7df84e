// Stand-in for the game's net.minecraftforge.event.entity.EntityEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
