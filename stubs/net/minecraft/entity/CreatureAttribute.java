// Stand-in for the game's net.minecraft.entity.CreatureAttribute (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public class CreatureAttribute {
    public static final CreatureAttribute field_223222_a_ = new CreatureAttribute();
    public static final CreatureAttribute field_223223_b_ = new CreatureAttribute();
    public static final CreatureAttribute field_223224_c_ = new CreatureAttribute();
    public static final CreatureAttribute field_223225_d_ = new CreatureAttribute();
}
