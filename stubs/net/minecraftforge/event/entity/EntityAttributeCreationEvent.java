// Stand-in for the game's net.minecraftforge.event.entity.EntityAttributeCreationEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus by ForgeHooks.modifyAttributes(); the map is ForgeHooks' attribute table. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeModifierMap> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeModifierMap map) {
        if (this.map.containsKey(entity)) throw new IllegalStateException("Attributes already given for entity type: " + entity);
        this.map.put(entity, map);
    }
}
