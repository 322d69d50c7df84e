// Stand-in for the game's net.minecraft.particles.ParticleTypes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class ParticleTypes {
    public static final BasicParticleType field_197612_e = basic("bubble");
    public static final BasicParticleType field_197613_f = basic("cloud");
    /**
     * The game's dust type carries a deserializer and codec for its colour data; this one has
     * neither.
     */
    public static final ParticleType<RedstoneParticleData> field_197619_l = register("dust", new ParticleType<>(false));
    public static final BasicParticleType field_197622_o = basic("enchanted_hit");
    public static final BasicParticleType field_197623_p = basic("enchant");
    public static final BasicParticleType field_197624_q = basic("end_rod");
    public static final BasicParticleType field_197625_r = basic("entity_effect");
    /**
     * The game registers this type with alwaysShow true; here it gets false like the rest.
     */
    public static final BasicParticleType field_197626_s = basic("explosion_emitter");
    public static final BasicParticleType field_197631_x = basic("flame");
    public static final BasicParticleType field_197592_C = basic("item_slime");
    public static final BasicParticleType field_197593_D = basic("item_snowball");
    public static final BasicParticleType field_197594_E = basic("large_smoke");
    public static final BasicParticleType field_197595_F = basic("lava");
    public static final BasicParticleType field_197599_J = basic("portal");
    public static final BasicParticleType field_197601_L = basic("smoke");
    public static final BasicParticleType field_197603_N = basic("squid_ink");
    public static final BasicParticleType field_203217_T = basic("bubble_pop");

    private static BasicParticleType basic(String name) { return register(name, new BasicParticleType(false)); }
    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.func_218322_a(Registry.field_212632_u, new ResourceLocation(name), type);
    }
}
