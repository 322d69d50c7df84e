// Stand-in for the game's net.minecraft.util.math.shapes.ISelectionContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.shapes;

import net.minecraft.entity.Entity;

public interface ISelectionContext {
    static ISelectionContext func_216377_a() { return EntitySelectionContext.field_216476_a; }
    static ISelectionContext func_216374_a(Entity entity) { return new EntitySelectionContext(entity); }
}
