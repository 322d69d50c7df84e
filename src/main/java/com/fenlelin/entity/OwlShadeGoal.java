/*
 * Adapts FleeSunGoal for a LegacyBirdEntity. It starts only when BirdRules.seeksShade accepts the
 * world and bird flags and the parent's func_220702_g succeeds. It keeps running only while
 * func_72935_r holds, func_233685_eM_ is false and the bird has no target. func_75366_f picks the
 * shelter spot by random sampling.
 */
package com.fenlelin.entity;

import net.minecraft.entity.ai.goal.FleeSunGoal;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

final class OwlShadeGoal extends FleeSunGoal {
    private final LegacyBirdEntity bird;

    OwlShadeGoal(LegacyBirdEntity bird) {
        super(bird, 1.0D);
        this.bird = bird;
    }

    @Override
    public boolean func_75250_a() {
        return BirdRules.seeksShade(
                this.bird.field_70170_p.func_72935_r(),
                this.bird.field_70170_p.func_226660_f_(this.bird.func_233580_cy_()),
                this.bird.func_233685_eM_(),
                this.bird.func_70638_az() != null)
                && func_220702_g();
    }

    @Override
    public boolean func_75253_b() {
        return this.bird.field_70170_p.func_72935_r() && !this.bird.func_233685_eM_() && this.bird.func_70638_az() == null && super.func_75253_b();
    }

    @Override
    protected Vector3d func_75366_f() {
        BlockPos origin = this.bird.func_233580_cy_();
        // Makes ten tries, each offset by -10..9 on x and z and -3..2 on y. A spot must lie at y 0
        // to 254, pass func_175667_e and fail func_226660_f_. If no such spot also leaves the
        // moved bounding box free, null is returned.
        for (int i = 0; i < 10; i++) {
            BlockPos pos = origin.func_177982_a(
                    this.bird.func_70681_au().nextInt(20) - 10,
                    this.bird.func_70681_au().nextInt(6) - 3,
                    this.bird.func_70681_au().nextInt(20)-10);
            if (pos.func_177956_o() >= 0
                    && pos.func_177956_o() < 255
                    && this.bird.field_70170_p.func_175667_e(pos)
                    && !this.bird.field_70170_p.func_226660_f_(pos)) {
                Vector3d target = Vector3d.func_237492_c_(pos);
                if (this.bird.field_70170_p.func_226665_a__(
                        this.bird,
                        this.bird.func_174813_aQ().func_191194_a(target.func_178788_d(this.bird.func_213303_ch())))) {
                    return target;
                }
            }
        }
        return null;
    }
}
