/*
 * Turns a collection of base effects plus modifier counts into a finished brew. The constructor
 * fixes potency, duration multiplier, bottle count and delivery form, rescales every base effect
 * by them, sorts the results with order() and keeps them as an unmodifiable list. effects() and
 * potion() then hand out copies, or a potion item built from that list.
 */
package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;

public final class BrewPlan {
    public enum Form { DRINK, SPLASH, LINGERING }
    public final int potency; public final int durationMultiplier; public final int bottles;
    private final List<EffectInstance> effects; private final Form form;

    public static int bottles(final boolean alchemist, final int leonards) {
        if (leonards < 0) throw new IllegalArgumentException("Negative Leonard count");
        // Summed in long, so a very large Leonard count clamps at Integer.MAX_VALUE. For example,
        // an alchemist with 2 Leonards gets 3 + 1 + 2 = 6.
        return (int) Math.min(Integer.MAX_VALUE, 3L + (alchemist ? 1 : 0) + leonards);
    }

    /**
     * An owlet without gunpowder still yields DRINK.
     */
    public static Form form(final boolean gunpowder, final boolean owlet) { return gunpowder ? owlet ? Form.LINGERING : Form.SPLASH : Form.DRINK; }

    /**
     * -1 places an effect first, 1 places it last, 0 places it in between. A null id or any
     * non-fenlelin effect gets 0.
     */
    public static int order(final ResourceLocation id) {
        if (id == null || !id.func_110624_b().equals("fenlelin")) return 0;
        String name = id.func_110623_a();
        if (name.equals("magic_resistance") || name.equals("magic_weakness")) return -1;
        return name.equals("absence") || name.equals("purification") || name.equals("corruption") ? 1 : 0;
    }

    public BrewPlan(final Collection<EffectInstance> base, final int redstone, final int glowstone, final boolean alchemist, final int pledgedLeonards,
                    final boolean gunpowder, final boolean owlet, final boolean hideParticles) {
        if (base == null || redstone < 0 || redstone > 10 || glowstone < 0 || glowstone > 10 || pledgedLeonards < 0) throw new IllegalArgumentException("Invalid brew inputs");
        // Potency is capped at 2, or at 3 with any pledged Leonard. For example, an alchemist with
        // 1 glowstone and none pledged gets min(2, 3) = 2.
        potency = Math.min(pledgedLeonards > 0 ? 3 : 2, (alchemist ? 2 : 1) + glowstone);
        // Redstone beyond 2 adds nothing more to the multiplier.
        durationMultiplier = Math.min(3, 1 + redstone); bottles = bottles(alchemist, pledgedLeonards); form = form(gunpowder, owlet);
        List<EffectInstance> first = new ArrayList<>(), middle = new ArrayList<>(), last = new ArrayList<>();
        for (EffectInstance effect : new LinkedHashSet<>(base)) {
            if (effect == null || effect.func_76459_b() < 0 || effect.func_76458_c() < 0 || effect.func_76458_c() > 255) throw new IllegalArgumentException("Invalid base effect");
            // Duration is divided by potency, multiplied by the multiplier and truncated. For
            // example, 400 ticks at potency 2 with two redstone gives 400 * 0.5 * 3 = 600, and
            // potency 2 also raises the amplifier by 1.
            int ticks = (int) (effect.func_76459_b() * (1.0 / potency) * durationMultiplier); int amp = Math.min(255, effect.func_76458_c() + potency - 1);
            EffectInstance result = new EffectInstance(effect.func_188419_a(), ticks, amp, effect.func_82720_e(), !hideParticles);
            // order() is read from the effect's registry name, so non-fenlelin effects always land
            // in middle.
            int order = order(effect.func_188419_a().getRegistryName()); (order < 0 ? first : order > 0 ? last : middle).add(result);
        }
        // Reversing last puts later end-group effects ahead of earlier ones. For example, absence
        // then corruption in the input come out as corruption then absence.
        Collections.reverse(last); first.addAll(middle); first.addAll(last); effects = Collections.unmodifiableList(first);
    }

    /**
     * Builds a new EffectInstance from each stored one, so callers cannot change the plan's own
     * instances.
     */
    public List<EffectInstance> effects() { List<EffectInstance> copy = new ArrayList<>(); effects.forEach(effect -> copy.add(new EffectInstance(effect))); return Collections.unmodifiableList(copy); }
    /**
     * Picks one of three item constants by form, then writes the effects, a colour computed from
     * them and the fenlelin_brew flag into the item's tag.
     */
    public ItemStack potion() { ItemStack stack = new ItemStack(form == Form.LINGERING ? Items.field_185156_bI : form == Form.SPLASH ? Items.field_185155_bH : Items.field_151068_bn); PotionUtils.func_185184_a(stack, effects()); stack.func_196082_o().func_74768_a("CustomPotionColor", PotionUtils.func_185181_a(effects)); stack.func_196082_o().func_74757_a("fenlelin_brew", true); return stack; }
}
