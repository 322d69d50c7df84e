// Stand-in for the game's net.minecraft.entity.ai.attributes.Attributes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class Attributes {
    /**
     * The game marks several of these attributes, max health among them, to be synced to clients;
     * these stubs carry no such flag.
     */
    public static final Attribute field_233818_a_ = register("generic.max_health", new RangedAttribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D));
    public static final Attribute field_233819_b_ = register("generic.follow_range", new RangedAttribute("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D));
    public static final Attribute field_233820_c_ = register("generic.knockback_resistance", new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D));
    public static final Attribute field_233821_d_ = register("generic.movement_speed", new RangedAttribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D));
    public static final Attribute field_233822_e_ = register("generic.flying_speed", new RangedAttribute("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D));
    public static final Attribute field_233823_f_ = register("generic.attack_damage", new RangedAttribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D));
    public static final Attribute field_233824_g_ = register("generic.attack_knockback", new RangedAttribute("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 5.0D));
    public static final Attribute field_233825_h_ = register("generic.attack_speed", new RangedAttribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D));
    public static final Attribute field_233826_i_ = register("generic.armor", new RangedAttribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D));
    public static final Attribute field_233827_j_ = register("generic.armor_toughness", new RangedAttribute("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 20.0D));
    public static final Attribute field_233828_k_ = register("generic.luck", new RangedAttribute("attribute.name.generic.luck", 0.0D, -1024.0D, 1024.0D));

    private static Attribute register(String id, Attribute attribute) {
        attribute.setRegistryName(new ResourceLocation("minecraft", id));
        return Registry.func_218322_a(Registry.field_239692_aP_, new ResourceLocation("minecraft", id), attribute);
    }
}
