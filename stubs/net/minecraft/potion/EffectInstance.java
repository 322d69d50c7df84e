// Stand-in for the game's net.minecraft.potion.EffectInstance (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

/** Effect, duration, amplifier, flags; ticks down and calls the effect's performEffect when ready. */
public class EffectInstance implements Comparable<EffectInstance> {
    private final Effect field_188420_b;
    private int field_76460_b;
    private int field_76461_c;
    private boolean field_82723_d;
    private boolean field_188421_h;
    private boolean field_205349_i;
    private EffectInstance field_230115_j_;

    public EffectInstance(Effect effect, int duration) {
        this(effect, duration, 0);
    }

    public EffectInstance(Effect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this(effect, duration, amplifier, ambient, showParticles, showIcon, null);
    }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon, EffectInstance hidden) {
        this.field_188420_b = effect;
        this.field_76460_b = duration;
        this.field_76461_c = amplifier;
        this.field_82723_d = ambient;
        this.field_188421_h = showParticles;
        this.field_205349_i = showIcon;
        this.field_230115_j_ = hidden;
    }

    public EffectInstance(EffectInstance other) {
        this.field_188420_b = other.field_188420_b;
        func_230117_a_(other);
    }

    void func_230117_a_(EffectInstance other) {
        this.field_76460_b = other.field_76460_b;
        this.field_76461_c = other.field_76461_c;
        this.field_82723_d = other.field_82723_d;
        this.field_188421_h = other.field_188421_h;
        this.field_205349_i = other.field_205349_i;
    }

    public boolean func_199308_a(EffectInstance other) {
        // For a different effect, the game's merge logs a warning and still merges; this stub
        // returns false and changes nothing.
        if (field_188420_b != other.field_188420_b) return false;
        boolean changed = false;
        if (other.field_76461_c > field_76461_c) {
            if (other.field_76460_b < field_76460_b) {
                EffectInstance hidden = field_230115_j_;
                field_230115_j_ = new EffectInstance(this);
                field_230115_j_.field_230115_j_ = hidden;
            }
            field_76461_c = other.field_76461_c;
            field_76460_b = other.field_76460_b;
            changed = true;
        } else if (other.field_76460_b > field_76460_b) {
            if (other.field_76461_c == field_76461_c) {
                field_76460_b = other.field_76460_b;
                changed = true;
            } else if (field_230115_j_ == null) {
                field_230115_j_ = new EffectInstance(other);
            } else {
                field_230115_j_.func_199308_a(other);
            }
        }
        if (!other.field_82723_d && field_82723_d || changed) {
            field_82723_d = other.field_82723_d;
            changed = true;
        }
        if (other.field_188421_h != field_188421_h) {
            field_188421_h = other.field_188421_h;
            changed = true;
        }
        if (other.field_205349_i != field_205349_i) {
            field_205349_i = other.field_205349_i;
            changed = true;
        }
        return changed;
    }

    public Effect func_188419_a() {
        return field_188420_b;
    }

    public int func_76459_b() {
        return field_76460_b;
    }

    public int func_76458_c() {
        return field_76461_c;
    }

    public boolean func_82720_e() {
        return field_82723_d;
    }

    public boolean func_188418_e() {
        return field_188421_h;
    }

    public boolean func_76455_a(LivingEntity entity, Runnable onHiddenTakeOver) {
        if (field_76460_b > 0) {
            if (field_188420_b.func_76397_a(field_76460_b, field_76461_c)) func_76457_b(entity);
            // The game also counts down each hidden effect here; in this stub, hidden durations
            // stay frozen until they take over.
            --field_76460_b;
            if (field_76460_b == 0 && field_230115_j_ != null) {
                func_230117_a_(field_230115_j_);
                field_230115_j_ = field_230115_j_.field_230115_j_;
                onHiddenTakeOver.run();
            }
        }
        return field_76460_b > 0;
    }

    public void func_76457_b(LivingEntity entity) {
        if (field_76460_b > 0) field_188420_b.func_76394_a(entity, field_76461_c);
    }

    public String func_76453_d() {
        return field_188420_b.func_76393_a();
    }

    @Override
    public String toString() {
        String s = field_76461_c > 0 ? func_76453_d() + " x " + (field_76461_c + 1) + ", Duration: " + field_76460_b : func_76453_d() + ", Duration: " + field_76460_b;
        if (!field_188421_h) s = s + ", Particles: false";
        if (!field_205349_i) s = s + ", Show Icon: false";
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EffectInstance)) return false;
        EffectInstance other = (EffectInstance) o;
        return field_76460_b == other.field_76460_b && field_76461_c == other.field_76461_c
                && field_82723_d == other.field_82723_d && field_188420_b.equals(other.field_188420_b);
    }

    @Override
    public int hashCode() {
        int h = field_188420_b.hashCode();
        h = 31 * h + field_76460_b;
        h = 31 * h + field_76461_c;
        return 31 * h + (field_82723_d ? 1 : 0);
    }

    public CompoundNBT func_82719_a(CompoundNBT nbt) {
        nbt.func_74774_a("Id", (byte) Effect.func_188409_a(func_188419_a()));
        nbt.func_74778_a("forge:id", String.valueOf(func_188419_a().getRegistryName()));
        func_230119_c_(nbt);
        return nbt;
    }

    private void func_230119_c_(CompoundNBT nbt) {
        nbt.func_74774_a("Amplifier", (byte) field_76461_c);
        nbt.func_74768_a("Duration", field_76460_b);
        nbt.func_74757_a("Ambient", field_82723_d);
        nbt.func_74757_a("ShowParticles", field_188421_h);
        nbt.func_74757_a("ShowIcon", field_205349_i);
        if (field_230115_j_ != null) nbt.func_218657_a("HiddenEffect", field_230115_j_.func_82719_a(new CompoundNBT()));
    }

    public static EffectInstance func_82722_b(CompoundNBT nbt) {
        Effect effect = null;
        if (nbt.func_150297_b("forge:id", 8))
            effect = net.minecraft.util.registry.Registry.field_212631_t.func_82594_a(net.minecraft.util.ResourceLocation.func_208304_a(nbt.func_74779_i("forge:id")));
        if (effect == null) effect = Effect.func_188412_a(nbt.func_74771_c("Id") & 0xFF);
        return effect == null ? null : func_230116_a_(effect, nbt);
    }

    private static EffectInstance func_230116_a_(Effect effect, CompoundNBT nbt) {
        int amplifier = nbt.func_74771_c("Amplifier");
        int duration = nbt.func_74762_e("Duration");
        boolean ambient = nbt.func_74767_n("Ambient");
        boolean particles = !nbt.func_150297_b("ShowParticles", 1) || nbt.func_74767_n("ShowParticles");
        boolean icon = nbt.func_150297_b("ShowIcon", 1) ? nbt.func_74767_n("ShowIcon") : particles;
        EffectInstance hidden = nbt.func_150297_b("HiddenEffect", 10) ? func_230116_a_(effect, nbt.func_74775_l("HiddenEffect")) : null;
        return new EffectInstance(effect, duration, Math.max(amplifier, 0), ambient, particles, icon, hidden);
    }

    @Override
    public int compareTo(EffectInstance other) {
        boolean ambientFirst = func_76459_b() > 32147 && other.func_76459_b() > 32147;
        if ((!func_82720_e() || !other.func_82720_e()) && !ambientFirst) {
            if (func_82720_e() != other.func_82720_e()) return func_82720_e() ? -1 : 1;
            if (func_76459_b() != other.func_76459_b()) return Integer.compare(func_76459_b(), other.func_76459_b());
        }
        return Integer.compare(func_188419_a().func_76401_j(), other.func_188419_a().func_76401_j());
    }
}
