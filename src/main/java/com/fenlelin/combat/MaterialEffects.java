/*
 * Adjusts melee damage and applies timed harm for two materials, silver and cold iron, based on
 * entity-type and item tags. register() hooks onHurt and onLivingTick onto the Forge event bus.
 * onHurt runs the silver rules and then the cold-iron rules through MaterialDamageRules.melee,
 * feeding the first result into the second. onLivingTick, every 20 ticks, hurts an entity whose
 * type is weak to a material by one point per worn armor piece of that material. armorPieces
 * serves both paths.
 */
package com.fenlelin.combat;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Silver and cold-iron material combat effects. */
public final class MaterialEffects {
    /**
     * Each material has three tags: the entity types weak to it, its weapons and its armor.
     */
    public static final ITag.INamedTag<EntityType<?>> SILVER_WEAK = EntityTypeTags.createOptional(id("silver_weakness"));
    public static final ITag.INamedTag<EntityType<?>> COLD_IRON_WEAK = EntityTypeTags.createOptional(id("cold_iron_weakness"));
    public static final ITag.INamedTag<Item> SILVER_TOOLS = ItemTags.createOptional(id("silver_tools"));
    public static final ITag.INamedTag<Item> COLD_IRON_TOOLS = ItemTags.createOptional(id("cold_iron_tools"));
    public static final ITag.INamedTag<Item> SILVER_ARMOR = ItemTags.createOptional(id("silver_armor"));
    public static final ITag.INamedTag<Item> COLD_IRON_ARMOR = ItemTags.createOptional(id("cold_iron_armor"));

    /**
     * Must be called once during setup; a second call would register each handler again and double
     * every effect.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(MaterialEffects::onHurt);
        MinecraftForge.EVENT_BUS.addListener(MaterialEffects::onLivingTick);
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("fenlelin", path); }

    /**
     * Only hits whose direct source is a LivingEntity count, and sources named "thorns" are
     * skipped. The thorns-type source built in apply's callback therefore never passes back
     * through this handler.
     */
    private static void onHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntityLiving();
        if (target.field_70170_p.field_72995_K || "thorns".equals(event.getSource().func_76355_l())
                || !(event.getSource().func_76364_f() instanceof LivingEntity)) return;
        LivingEntity attacker = (LivingEntity) event.getSource().func_76364_f();
        // Order matters when an entity matches both tags: cold iron works on the already adjusted
        // silver result, not on the original amount.
        float damage = apply(event.getAmount(), target, attacker, SILVER_WEAK, SILVER_TOOLS, SILVER_ARMOR);
        damage = apply(damage, target, attacker, COLD_IRON_WEAK, COLD_IRON_TOOLS, COLD_IRON_ARMOR);
        event.setAmount(damage);
    }

    /**
     * Gathers the facts melee needs: whether the target's type is weak, whether the target is a
     * player, whether the attacker's func_184614_ca item is a weapon of this material, and whether
     * the attacker is weak too. It also passes the target's armor count and a callback that hurts
     * the attacker by a given amount.
     */
    private static float apply(float damage, LivingEntity target, LivingEntity attacker, ITag<EntityType<?>> weakness,
            ITag<Item> weapons, ITag<Item> armor) {
        return MaterialDamageRules.melee(damage, weakness.func_230235_a_(target.func_200600_R()), target instanceof PlayerEntity,
                weapons.func_230235_a_(attacker.func_184614_ca().func_77973_b()), weakness.func_230235_a_(attacker.func_200600_R()),
                armorPieces(target, armor), value -> attacker.func_70097_a(DamageSource.func_92087_a(target), value));
    }

    /**
     * Runs only on every twentieth value of the tick counter and only when the world flag is
     * unset.
     */
    private static void onLivingTick(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        if (entity.field_70170_p.field_72995_K || entity.field_70173_aa % 20 != 0) return;
        harmWearer(entity, SILVER_WEAK, SILVER_ARMOR);
        harmWearer(entity, COLD_IRON_WEAK, COLD_IRON_ARMOR);
    }

    /**
     * Damage equals the piece count, so a silver-weak entity wearing three silver pieces takes 3
     * every 20 ticks. With no pieces nothing happens.
     */
    private static void harmWearer(LivingEntity entity, ITag<EntityType<?>> weakness, ITag<Item> armor) {
        if (!weakness.func_230235_a_(entity.func_200600_R())) return;
        int pieces = armorPieces(entity, armor);
        if (pieces > 0) entity.func_70097_a(DamageSource.field_76376_m, pieces);
    }

    /**
     * Counts non-empty stacks in func_184193_aE whose item is in the tag; the result ranges from 0
     * to the number of stacks returned.
     */
    private static int armorPieces(LivingEntity entity, ITag<Item> armor) {
        int count = 0;
        for (ItemStack stack : entity.func_184193_aE())
            if (!stack.func_190926_b() && armor.func_230235_a_(stack.func_77973_b())) count++;
        return count;
    }

    private MaterialEffects() {
    }
}
