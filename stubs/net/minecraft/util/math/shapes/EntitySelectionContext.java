// Stand-in for the game's net.minecraft.util.math.shapes.EntitySelectionContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.shapes;

import net.minecraft.entity.Entity;

public class EntitySelectionContext implements ISelectionContext {
    protected static final ISelectionContext field_216476_a = new EntitySelectionContext(null);
    private final Entity entity;

    protected EntitySelectionContext(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
