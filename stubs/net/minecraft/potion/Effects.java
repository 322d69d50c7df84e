// Stand-in for the game's net.minecraft.potion.Effects (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.registry.Registry;

public class Effects {
    public static final Effect field_76424_c = register("speed", new Effect(EffectType.BENEFICIAL, 8171462)
            .func_220304_a(Attributes.field_233821_d_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76421_d = register("slowness", new Effect(EffectType.HARMFUL, 5926017)
            .func_220304_a(Attributes.field_233821_d_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76422_e = register("haste", new Effect(EffectType.BENEFICIAL, 14270531)
            .func_220304_a(Attributes.field_233825_h_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76419_f = register("mining_fatigue", new Effect(EffectType.HARMFUL, 4866583)
            .func_220304_a(Attributes.field_233825_h_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76420_g = register("strength", new AttackDamageEffect(EffectType.BENEFICIAL, 9643043, 3.0D)
            .func_220304_a(Attributes.field_233823_f_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0D, AttributeModifier.Operation.ADDITION));
    public static final Effect field_76432_h = register("instant_health", new InstantEffect(EffectType.BENEFICIAL, 16262179));
    public static final Effect field_76433_i = register("instant_damage", new InstantEffect(EffectType.HARMFUL, 4393481));
    public static final Effect field_76430_j = register("jump_boost", new Effect(EffectType.BENEFICIAL, 2293580));
    public static final Effect field_76431_k = register("nausea", new Effect(EffectType.HARMFUL, 5578058));
    public static final Effect field_76428_l = register("regeneration", new Effect(EffectType.BENEFICIAL, 13458603));
    public static final Effect field_76429_m = register("resistance", new Effect(EffectType.BENEFICIAL, 10044730));
    public static final Effect field_76426_n = register("fire_resistance", new Effect(EffectType.BENEFICIAL, 14981690));
    public static final Effect field_76427_o = register("water_breathing", new Effect(EffectType.BENEFICIAL, 3035801));
    public static final Effect field_76441_p = register("invisibility", new Effect(EffectType.BENEFICIAL, 8356754));
    public static final Effect field_76440_q = register("blindness", new Effect(EffectType.HARMFUL, 2039587));
    public static final Effect field_76439_r = register("night_vision", new Effect(EffectType.BENEFICIAL, 2039713));
    public static final Effect field_76438_s = register("hunger", new Effect(EffectType.HARMFUL, 5797459));
    public static final Effect field_76437_t = register("weakness", new AttackDamageEffect(EffectType.HARMFUL, 4738376, -4.0D)
            .func_220304_a(Attributes.field_233823_f_, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0D, AttributeModifier.Operation.ADDITION));
    public static final Effect field_76436_u = register("poison", new Effect(EffectType.HARMFUL, 5149489));
    public static final Effect field_82731_v = register("wither", new Effect(EffectType.HARMFUL, 3484199));
    public static final Effect field_76444_x = register("absorption", new AbsorptionEffect(EffectType.BENEFICIAL, 2445989));
    public static final Effect field_76443_y = register("saturation", new InstantEffect(EffectType.BENEFICIAL, 16262179));
    public static final Effect field_188423_x = register("glowing", new Effect(EffectType.NEUTRAL, 9740385));
    public static final Effect field_188424_y = register("levitation", new Effect(EffectType.HARMFUL, 13565951));
    public static final Effect field_188425_z = register("luck", new Effect(EffectType.BENEFICIAL, 3381504)
            .func_220304_a(Attributes.field_233828_k_, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0D, AttributeModifier.Operation.ADDITION));
    public static final Effect field_189112_A = register("unluck", new Effect(EffectType.HARMFUL, 12624973)
            .func_220304_a(Attributes.field_233828_k_, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0D, AttributeModifier.Operation.ADDITION));

    /**
     * The game registers each effect under a fixed numeric id, from speed 1 through unluck 27,
     * which Effect.func_188412_a and the saved Id byte use; this stub passes no id.
     */
    private static Effect register(String name, Effect effect) {
        return Registry.func_218325_a(Registry.field_212631_t, "minecraft:" + name, effect);
    }
}
