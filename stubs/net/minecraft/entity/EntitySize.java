// Stand-in for the game's net.minecraft.entity.EntitySize (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public class EntitySize {
    public final float field_220315_a;
    public final float field_220316_b;

    public EntitySize(float width, float height) { field_220315_a = width; field_220316_b = height; }

    public static EntitySize func_220312_b(float width, float height) { return new EntitySize(width, height); }
}
