// Stand-in for the game's net.minecraft.util.EntityDamageSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected final Entity field_76386_o;

    public EntityDamageSource(String type, Entity source) { super(type); field_76386_o = source; }

    @Override public Entity func_76346_g() { return field_76386_o; }
    @Override public String toString() { return "EntityDamageSource (" + field_76386_o + ")"; }
}
