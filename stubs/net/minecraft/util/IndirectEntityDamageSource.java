// Stand-in for the game's net.minecraft.util.IndirectEntityDamageSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity indirectEntity;

    public IndirectEntityDamageSource(String type, Entity source, Entity indirect) { super(type, source); indirectEntity = indirect; }

    @Override public Entity func_76364_f() { return field_76386_o; }
    @Override public Entity func_76346_g() { return indirectEntity; }
}
