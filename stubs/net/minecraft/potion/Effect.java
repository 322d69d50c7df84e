// Stand-in for the game's net.minecraft.potion.Effect (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import java.util.Map;
import java.util.UUID;

import com.google.common.collect.Maps;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * A status effect. performEffect / isReady carry the plain behaviour of the vanilla effects the host
 * ticks (regeneration, poison, wither, hunger, saturation, instant health / damage); attribute
 * modifiers are applied scaled by amplifier + 1.
 */
public class Effect extends ForgeRegistryEntry<Effect> {
    private final Map<Attribute, AttributeModifier> field_111188_I = Maps.newLinkedHashMap();
    private final EffectType field_220305_b;
    private final int field_76414_N;
    private String field_210758_c;

    public static Effect func_188412_a(int id) {
        return Registry.field_212631_t.func_148745_a(id);
    }

    public static int func_188409_a(Effect effect) {
        return Registry.field_212631_t.func_148757_b(effect);
    }

    protected Effect(EffectType type, int liquidColor) {
        this.field_220305_b = type;
        this.field_76414_N = liquidColor;
    }

    public void func_76394_a(LivingEntity entity, int amplifier) {
        if (this == Effects.field_76428_l) {
            if (entity.func_110143_aJ() < entity.func_110138_aP()) entity.func_70691_i(1.0F);
        } else if (this == Effects.field_76436_u) {
            if (entity.func_110143_aJ() > 1.0F) entity.func_70097_a(DamageSource.field_76376_m, 1.0F);
        } else if (this == Effects.field_82731_v) {
            entity.func_70097_a(DamageSource.field_82727_n, 1.0F);
        } else if (this == Effects.field_76438_s && entity instanceof PlayerEntity) {
            ((PlayerEntity) entity).func_71020_j(0.005F * (amplifier + 1));
        } else if (this == Effects.field_76443_y && entity instanceof PlayerEntity) {
            if (!entity.field_70170_p.field_72995_K) ((PlayerEntity) entity).func_71024_bL().func_75122_a(amplifier + 1, 1.0F);
        } else if ((this != Effects.field_76432_h || undead(entity)) && (this != Effects.field_76433_i || !undead(entity))) {
            if (this == Effects.field_76433_i || this == Effects.field_76432_h)
                entity.func_70097_a(DamageSource.field_76376_m, (float) (6 << amplifier));
        } else {
            entity.func_70691_i((float) Math.max(4 << amplifier, 0));
        }
    }

    private static boolean undead(LivingEntity entity) {
        return entity.func_70668_bt() == CreatureAttribute.field_223223_b_;
    }

    public void func_180793_a(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double scale) {
        if ((this != Effects.field_76432_h || undead(entity)) && (this != Effects.field_76433_i || !undead(entity))) {
            if (this == Effects.field_76433_i || this == Effects.field_76432_h) {
                int amount = (int) (scale * (double) (6 << amplifier) + 0.5D);
                entity.func_70097_a(source == null ? DamageSource.field_76376_m : DamageSource.func_76354_b(source, indirectSource), (float) amount);
            } else {
                func_76394_a(entity, amplifier);
            }
        } else {
            entity.func_70691_i((float) (int) (scale * (double) (4 << amplifier) + 0.5D));
        }
    }

    public boolean func_76397_a(int duration, int amplifier) {
        if (this == Effects.field_76428_l) return ready(duration, 50 >> amplifier);
        if (this == Effects.field_76436_u) return ready(duration, 25 >> amplifier);
        if (this == Effects.field_82731_v) return ready(duration, 40 >> amplifier);
        return this == Effects.field_76438_s;
    }

    private static boolean ready(int duration, int interval) {
        return interval <= 0 || duration % interval == 0;
    }

    public boolean func_76403_b() {
        return false;
    }

    protected String func_210756_c() {
        if (field_210758_c == null) {
            ResourceLocation id = getRegistryName() != null ? getRegistryName() : Registry.field_212631_t.func_177774_c(this);
            // With no id, the game's key is effect.unregistered_sadface, while this stub gives
            // effect.unregistered and caches nothing.
            if (id == null) return "effect.unregistered";
            field_210758_c = "effect." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
        }
        return field_210758_c;
    }

    public String func_76393_a() {
        return func_210756_c();
    }

    public ITextComponent func_199286_c() {
        return new TranslationTextComponent(func_76393_a());
    }

    public EffectType func_220303_e() {
        return field_220305_b;
    }

    public int func_76401_j() {
        return field_76414_N;
    }

    public Effect func_220304_a(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        field_111188_I.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : field_111188_I.entrySet()) {
            ModifiableAttributeInstance instance = attributes.func_233779_a_(e.getKey());
            if (instance != null) instance.func_111124_b(e.getValue());
        }
    }

    public void func_111185_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : field_111188_I.entrySet()) {
            ModifiableAttributeInstance instance = attributes.func_233779_a_(e.getKey());
            if (instance != null) {
                AttributeModifier template = e.getValue();
                instance.func_111124_b(template);
                instance.func_233769_c_(new AttributeModifier(template.func_111167_a(), func_76393_a() + " " + amplifier,
                        func_111183_a(amplifier, template), template.func_220375_c()));
            }
        }
    }

    public double func_111183_a(int amplifier, AttributeModifier modifier) {
        return modifier.func_111164_d() * (double) (amplifier + 1);
    }
}
