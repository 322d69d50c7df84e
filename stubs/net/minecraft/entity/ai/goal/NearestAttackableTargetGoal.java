// Stand-in for the game's net.minecraft.entity.ai.goal.NearestAttackableTargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

// Now and then picks the nearest matching living entity within follow range.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> field_75307_b;
    protected final int field_75308_c;
    private final Predicate<LivingEntity> predicate;

    // The game takes a Predicate<LivingEntity>; this non-generic subtype keeps raw "new NearestAttackableTargetGoal(..., this::prey)" compiling with javac.
    public interface TargetPredicate extends Predicate<LivingEntity> {}
    protected LivingEntity field_75309_a;

    public NearestAttackableTargetGoal(MobEntity mob, Class<T> targetClass, boolean checkSight) { this(mob, targetClass, 10, checkSight, false, null); }

    /**
     * nearbyOnly is ignored; in the game it rejects targets the mob cannot reach by a short path.
     */
    public NearestAttackableTargetGoal(MobEntity mob, Class<T> targetClass, int chance, boolean checkSight, boolean nearbyOnly, TargetPredicate predicate) {
        super(mob, checkSight);
        this.field_75307_b = targetClass;
        this.field_75308_c = chance;
        this.predicate = predicate;
        func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean func_75250_a() {
        if (field_75308_c > 0 && field_75299_d.func_70681_au().nextInt(field_75308_c) != 0) return false;
        func_190883_f();
        return field_75309_a != null;
    }

    protected void func_190883_f() {
        field_75309_a = null;
        double best = Double.MAX_VALUE, range = func_111175_f();
        for (T candidate : field_75299_d.field_70170_p.func_217357_a(field_75307_b, field_75299_d.func_174813_aQ().func_72314_b(range, 4.0D, range))) {
            if (candidate == field_75299_d || !attackable(candidate) || predicate != null && !predicate.test(candidate)) continue;
            double d = field_75299_d.func_70068_e(candidate);
            if (d < best) { best = d; field_75309_a = candidate; }
        }
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75309_a);
        field_188509_g = field_75299_d.func_70638_az();
    }
}
