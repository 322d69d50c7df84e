// Stand-in for the game's net.minecraft.item.Food (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;

import net.minecraft.potion.EffectInstance;

public class Food {
    private final int field_221470_a;
    private final float field_221471_b;
    private final boolean field_221472_c;
    private final boolean field_221473_d;
    private final boolean field_221474_e;
    private final List<Pair<Supplier<EffectInstance>, Float>> effects;

    private Food(int hunger, float saturation, boolean meat, boolean alwaysEdible, boolean fast, List<Pair<Supplier<EffectInstance>, Float>> effects) {
        this.field_221470_a = hunger;
        this.field_221471_b = saturation;
        this.field_221472_c = meat;
        this.field_221473_d = alwaysEdible;
        this.field_221474_e = fast;
        this.effects = effects;
    }

    public int func_221466_a() {
        return field_221470_a;
    }

    public float func_221469_b() {
        return field_221471_b;
    }

    public boolean func_221468_d() {
        return field_221473_d;
    }

    public boolean func_221465_e() {
        return field_221474_e;
    }

    public List<Pair<EffectInstance, Float>> func_221464_f() {
        List<Pair<EffectInstance, Float>> list = new ArrayList<>();
        for (Pair<Supplier<EffectInstance>, Float> p : effects) list.add(Pair.of(p.getFirst().get(), p.getSecond()));
        return list;
    }

    public static class Builder {
        private int hunger;
        private float saturation;
        private boolean meat;
        private boolean alwaysEdible;
        /**
         * No builder method here sets this, so every Food built by this stub reports false from
         * func_221465_e and Item gives it a 32-tick use time; the game's Builder has a fast-to-eat
         * setter.
         */
        private boolean fast;
        private final List<Pair<Supplier<EffectInstance>, Float>> effects = new ArrayList<>();

        public Builder func_221456_a(int hunger) {
            this.hunger = hunger;
            return this;
        }

        public Builder func_221454_a(float saturation) {
            this.saturation = saturation;
            return this;
        }

        public Builder func_221451_a() {
            this.meat = true;
            return this;
        }

        public Builder func_221455_b() {
            this.alwaysEdible = true;
            return this;
        }

        public Builder effect(Supplier<EffectInstance> effect, float probability) {
            effects.add(Pair.of(effect, probability));
            return this;
        }

        public Food func_221453_d() {
            return new Food(hunger, saturation, meat, alwaysEdible, fast, effects);
        }
    }
}
