/*
 * An instant effect that damages only susceptible targets, dealing 8 per level as
 * DamageSource.field_76376_m. The constructor's flag fixes the variant: true gives a beneficial
 * 0x3F00FF effect aimed at canines, and false gives a harmful 0xDC7F10 effect aimed at deviants.
 * The static predicates take plain booleans and a name, and susceptible gathers those facts from
 * the entity. Both application paths end in func_180793_a, which does nothing when field_72995_K
 * is set, the target fails func_70089_S, or it is not susceptible.
 */
package com.fenlelin.potion;

import com.fenlelin.entity.HellhoundEntity;
import com.fenlelin.entity.WerewolfEntity;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.passive.FoxEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.InstantEffect;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

public final class TargetedBrewEffect extends InstantEffect {
    /**
     * witchPlayer counts a player as a deviant once their progress on this advancement reports
     * func_192105_a.
     */
    public static final ResourceLocation ALTAR = new ResourceLocation("fenlelin:crafted_altar");

    /**
     * Only the tag names are held here; tagged resolves each one against the current entity type
     * tags on every check.
     */
    private static final ITag.INamedTag<EntityType<?>> WOLFSBANE =
        EntityTypeTags.createOptional(new ResourceLocation("fenlelin:wolfsbane_weakness"));
    private static final ITag.INamedTag<EntityType<?>> DEVIANTS =
        EntityTypeTags.createOptional(new ResourceLocation("fenlelin:deviants_decomposure_weakness"));

    private final boolean wolfsbane;

    public TargetedBrewEffect(boolean wolfsbane) {
        super(wolfsbane ? EffectType.BENEFICIAL : EffectType.HARMFUL, wolfsbane ? 0x3F00FF : 0xDC7F10);
        this.wolfsbane = wolfsbane;
    }

    /**
     * Calling it loads the class, which runs the static tag initializers.
     */
    public static void init() {}

    /**
     * Matches the full class name: "Werewolf" anywhere, or an exact suffix, so "x.EntityCoyote"
     * matches but "x.EntityCoyoteBaby" does not.
     */
    public static boolean legacyCanine(String name) {
        return name.contains("Werewolf") || name.endsWith("EntityCoyote") || name.endsWith("EntityFeralWolf")
               || name.endsWith("EntityFox");
    }

    public static boolean canine(boolean wolf
                                 , boolean fox
                                 , boolean werewolf
                                 , boolean hellhound
                                 , boolean tagged
                                 , String name) {
        // Any true flag or a legacy name match counts; name must not be null, since legacyCanine
        // calls methods on it.
        return wolf || fox || werewolf || hellhound || tagged || legacyCanine(name);
    }

    public static boolean deviant(boolean illager, boolean witch, boolean advancedPlayer, boolean tagged) {
        return illager || witch || advancedPlayer || tagged;
    }

    /**
     * The amplifier is clamped through level: 0 gives 8.0, 2 gives 24.0, any negative gives 8.0,
     * and anything above 255 gives 2048.0.
     */
    public static float damage(int amplifier) {
        return 8.0F * UtilityBrewEffect.level(amplifier);
    }

    public static boolean witchPlayer(ServerPlayerEntity player) {
        // If the lookup returns null, the player is not treated as advanced.
        Advancement advancement = player.func_184102_h().func_191949_aK().func_192778_a(ALTAR);

        return advancement != null && player.func_192039_O().func_192747_a(advancement).func_192105_a();
    }

    private static boolean tagged(LivingEntity target, ITag.INamedTag<EntityType<?>> tag) {
        // Looks the tag up by name in the current collection each time, then tests the target's
        // type against it.
        return EntityTypeTags.func_219762_a()
                             .func_241834_b(tag.func_230234_a_())
                             .func_230235_a_(target.func_200600_R());
    }

    public boolean susceptible(LivingEntity target) {
        // The wolfsbane variant checks canines only, passing the runtime class name for the legacy
        // name test.
        if (wolfsbane) {
            return canine(target instanceof WolfEntity
                          , target instanceof FoxEntity
                          , target instanceof WerewolfEntity
                          , target instanceof HellhoundEntity
                          , tagged(target, WOLFSBANE)
                          , target.getClass().getName());
        }

        return deviant(target instanceof AbstractIllagerEntity
                       , target instanceof WitchEntity
                       , target instanceof ServerPlayerEntity && witchPlayer((ServerPlayerEntity) target)
                       , tagged(target, DEVIANTS));
    }

    @Override
    public void func_76394_a(LivingEntity target, int amplifier) {
        // Direct application delegates with no source or owner and an intensity of 1.0.
        func_180793_a(null
                      , null
                      , target
                      , amplifier
                      , 1.0D);
    }

    @Override
    public void func_180793_a(@Nullable final Entity source
                              , @Nullable final Entity owner
                              , final LivingEntity target
                              , final int amplifier
                              , double intensity) {
        // These guards run in order, so susceptible, and any tag or advancement lookup it does,
        // runs only for live targets when field_72995_K is clear.
        if (target.field_70170_p.field_72995_K || !target.func_70089_S() || !susceptible(target)) return;
        // The raw amplifier is passed on, and damage clamps it.
        target.func_70097_a(DamageSource.field_76376_m, damage(amplifier));
    }
}
