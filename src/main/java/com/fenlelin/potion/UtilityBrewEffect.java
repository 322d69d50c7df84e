/*
 * An instant effect with seven behaviours chosen by Kind: clearing effects by category, sleep with
 * a possible lethal hit, an upward launch, dropping held items, and dropping worn or Curios items.
 * All application goes through func_180793_a, which returns early when field_72995_K is set. The
 * static helpers turn the amplifier into a level from 1 to 256 and derive durations, thresholds
 * and launch strength from it. Each item source is wrapped as a BrewEquipment.Slot, so vanilla
 * equipment and Curios stacks drop through the same BrewEquipment.drop path.
 */
package com.fenlelin.potion;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.potion.InstantEffect;
import net.minecraft.util.DamageSource;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class UtilityBrewEffect extends InstantEffect {
    private final Kind kind;

    public UtilityBrewEffect(Kind kind) {
        super(kind.harmful ? EffectType.HARMFUL : EffectType.BENEFICIAL, kind.color);
        this.kind = kind;
    }

    /**
     * Clamps to 0..255 and adds 1: -3 gives 1, 0 gives 1, 4 gives 5, and 300 gives 256.
     */
    public static int level(int amplifier) {
        return Math.max(0, Math.min(255, amplifier)) + 1;
    }

    /**
     * Scales at 200 ticks per level, so amplifier 1 gives 400.
     */
    public static int sleepDuration(int amplifier) {
        return 200 * level(amplifier);
    }

    /**
     * Needs finite health above 0 and at most 2 per level; amplifier 1 allows up to 4.0, while
     * NaN, infinity and 0 never qualify.
     */
    public static boolean lethalSleep(float health, int amplifier) {
        return Float.isFinite(health) && health > 0.0F && health <= 2.0F * level(amplifier);
    }

    /**
     * Adds a quarter per level to 1: amplifier 0 gives 1.25 and amplifier 3 gives 2.0.
     */
    public static double leap(int amplifier) {
        return 1.0D + level(amplifier) / 4.0D;
    }

    @Override
    public void func_76394_a(LivingEntity target, int amplifier) {
        func_180793_a(null, null, target, amplifier, 1.0D);
    }

    @Override
    public void func_180793_a(@Nullable Entity source
                              , @Nullable Entity owner
                              , LivingEntity target
                              , int amplifier
                              , double intensity) {
        if (target.field_70170_p.field_72995_K) return;

        switch (kind) {
            case ABSENCE:
            case PURIFICATION:
            case CORRUPTION:
                // Iterating over a copy lets effects be removed without disturbing the collection
                // being walked.
                for (EffectInstance effect : new ArrayList<>(target.func_70651_bq())) {
                    if (kind.removes(effect.func_188419_a().func_220303_e())) {
                        target.func_195063_d(effect.func_188419_a());
                    }
                }
                break;
            case SLEEPING:
                // Both effects use a fixed amplifier of 3; only their duration grows with the
                // brew's level.
                target.func_195064_c(new EffectInstance(Effects.field_76421_d, sleepDuration(amplifier), 3));
                target.func_195064_c(new EffectInstance(Effects.field_76440_q, sleepDuration(amplifier), 3));
                // Health is read after both effects are added, and the damage is applied only when
                // lethalSleep holds.
                if (lethalSleep(target.func_110143_aJ(), amplifier)) {
                    target.func_70097_a(DamageSource.field_76376_m, 2.1474836E9F);
                }
                break;
            case CURSED_LEAPS:
                // Adds leap to the vertical motion only, leaving the horizontal parts as they
                // were.
                target.func_213317_d(target.func_213322_ci().func_72441_c(0.0D, leap(amplifier), 0.0D));
                target.field_70160_al = true;
                // Only ServerPlayerEntity targets are sent an SEntityVelocityPacket with the new
                // motion.
                if (target instanceof ServerPlayerEntity) {
                    ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
                }
                break;
            case BUTTERFINGERS:
                for (EquipmentSlotType hand : new EquipmentSlotType[] {EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND}) {
                    ItemStack held = target.func_184582_a(hand);
                    // A hand's whole stack is dropped at height 1.0 unless consumingPotion returns
                    // true for func_184587_cr, func_184607_cu and that stack.
                    if (!BrewEquipment.consumingPotion(target.func_184587_cr(), target.func_184607_cu(), held)) {
                        drop(target, equipment(target, hand), Integer.MAX_VALUE, 1.0D);
                    }
                }
                break;
            case DISROBING:
                List<BrewEquipment.Slot> slots = new ArrayList<>();
                // The four armour slots are always added first, so slots.size() is at least 4 and
                // nextInt below never receives 0.
                for (EquipmentSlotType slot : new EquipmentSlotType[] {EquipmentSlotType.FEET, EquipmentSlotType.LEGS, EquipmentSlotType.CHEST, EquipmentSlotType.HEAD}) {
                    slots.add(equipment(target, slot));
                }
                // Players can also lose items worn in Curios slots
                if (target instanceof PlayerEntity) {
                    CuriosApi.getCuriosHelper().getCuriosHandler(target).ifPresent(curiosHandler -> {
                        for (ICurioStacksHandler group : curiosHandler.getCurios().values()) {
                            IDynamicStackHandler stacks = group.getStacks();
                            for (int i = 0; i < stacks.getSlots(); i++) {
                                // A per-iteration copy is needed because the anonymous Slot can
                                // only capture an effectively final value.
                                int index = i;
                                slots.add(new BrewEquipment.Slot() {
                                    @Override
                                    public ItemStack get() {
                                        return stacks.getStackInSlot(index);
                                    }

                                    @Override
                                    public void set(ItemStack stack) {
                                        stacks.setStackInSlot(index, stack);
                                    }
                                });
                            }
                        }
                    });
                }
                // Makes level(amplifier) rounds, each with a coin flip that drops one item from a
                // randomly chosen slot; amplifier 0 gives one round, and the same slot can be
                // picked again.
                for (int i = 0; i < level(amplifier); i++) {
                    if (target.func_70681_au().nextBoolean()) drop(target, slots.get(target.func_70681_au().nextInt(slots.size())), 1, 0.0D);
                }
                break;
        }
    }

    /**
     * The returned view reads and writes the target's equipment at the time each call is made.
     */
    private static BrewEquipment.Slot equipment(LivingEntity target, EquipmentSlotType type) {
        return new BrewEquipment.Slot() {
            @Override
            public ItemStack get() {
                return target.func_184582_a(type);
            }

            @Override
            public void set(ItemStack stack) {
                target.func_184201_a(type, stack);
            }
        };
    }

    /**
     * BrewEquipment.drop receives the count and a spawner; the spawner places an ItemEntity at the
     * target's position raised by height and reports whether the world accepted it.
     */
    private static void drop(LivingEntity target, BrewEquipment.Slot slot, int count, double height) {
        BrewEquipment.drop(slot, count, stack -> {
            ItemEntity item = new ItemEntity(target.field_70170_p, target.func_226277_ct_(), target.func_226278_cu_() + height, target.func_226281_cx_(), stack);
            item.func_174869_p();
            return target.field_70170_p.func_217376_c(item);
        });
    }

    /**
     * harmful selects the EffectType passed to the constructor, and color becomes the effect's
     * colour.
     */
    public enum Kind {
        ABSENCE(false, 0xFFFFFF),
        PURIFICATION(false, 0xFF7FFF),
        CORRUPTION(true, 0x5C007F),
        SLEEPING(true, 0xFF007F),
        CURSED_LEAPS(true, 0x10C440),
        BUTTERFINGERS(true, 0xF8DE7E),
        DISROBING(true, 0x407F20);

        final boolean harmful;
        final int color;

        Kind(boolean harmful, int color) {
            this.harmful = harmful;
            this.color = color;
        }

        /**
         * ABSENCE removes every category, PURIFICATION only HARMFUL, and CORRUPTION everything
         * that is not HARMFUL; every other kind removes nothing.
         */
        public boolean removes(EffectType category) {
            return this == ABSENCE || (this == PURIFICATION && category == EffectType.HARMFUL)
                   || (this == CORRUPTION && category != EffectType.HARMFUL);
        }
    }
}
