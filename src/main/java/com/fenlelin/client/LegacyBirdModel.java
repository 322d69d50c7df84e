/*
 * Poses a bird model each frame from the entity's flight state. The constructor builds the body as
 * a root and hangs the head, beak, wings and tail from it, while the legs are separate roots.
 * func_225597_a_ then picks a flying or grounded pose and takes the pitch and peck angles from
 * BirdRules.
 */
package com.fenlelin.client;

import com.fenlelin.entity.BirdRules;
import com.fenlelin.entity.LegacyBirdEntity;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;

/**
 * A bird: body, head with a beak, two wings, a tail and two legs. In flight the wings flap and
 * the body follows the flight pitch; on the ground the head dips while pecking. Subclasses give
 * the head box, a w×h×d box at (x, y, z).
 */
public abstract class LegacyBirdModel<T extends LegacyBirdEntity> extends LegacyBoxModel<T> {
    private final ModelRenderer body;
    private final ModelRenderer head;
    private final ModelRenderer rightWing;
    private final ModelRenderer leftWing;
    private final ModelRenderer rightLeg;
    private final ModelRenderer leftLeg;

    protected LegacyBirdModel(float x, float y, float z, int w, int h, int d) {
        this.body = part(0, 16, -3.0F, -3.0F, -4.0F, 6, 6, 8, 0.0F, 17.0F, 0.0F);
        this.head = child(this.body, 0, 0, x, y, z, w, h, d, 0.0F, -3.0F, -3.0F);
        child(this.head, 16, 0, -0.5F, -2.0F, -2.0F, 1, 1, 2, 0.0F, 0.0F, -2.0F);
        this.rightWing = child(this.body, 28, 16, -1.0F, 0.0F, -3.0F, 1, 5, 7, -3.0F, -3.0F, 0.0F);
        this.leftWing = child(this.body, 28, 16, 0.0F, 0.0F, -3.0F, 1, 5, 7, 3.0F, -3.0F, 0.0F);
        // The tail keeps no field: its fixed pitch of -0.4 radians is set once here and never
        // changed.
        child(this.body, 0, 30, -2.0F, 0.0F, 0.0F, 4, 1, 5, 0.0F, 1.0F, 4.0F).field_78795_f = -0.4F;
        // The legs are roots, not children of the body, so they do not tilt with the flight pitch.
        this.rightLeg = part(24, 0, -0.5F, 0.0F, -0.5F, 1, 4, 1, -1.5F, 20.0F, 0.0F);
        this.leftLeg = part(24, 0, -0.5F, 0.0F, -0.5F, 1, 4, 1, 1.5F, 20.0F, 0.0F);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        // look must run first so that the peck below adds to this frame's pitch and not last
        // frame's. Parts keep their angles between calls, so each branch sets every angle the
        // other branch changes.
        look(this.head, headYaw, headPitch);
        if (entity.isFlying()) {
            Vector3d motion = entity.func_213322_ci();
            this.body.field_78795_f = BirdRules.flightPitch(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c);
            // The wing roll runs from -0.3 to 0.9 radians and is 0.3 at age 0. The left wing takes
            // the negated value to mirror the right.
            float flap = 0.3F + MathHelper.func_76126_a(age * 1.3F) * 0.6F;
            this.rightWing.field_78808_h = flap;
            this.leftWing.field_78808_h = -flap;
            this.rightLeg.field_78795_f = 0.0F;
            this.leftLeg.field_78795_f = 0.0F;
        } else {
            this.body.field_78795_f = 0.0F;
            this.head.field_78795_f += BirdRules.peck(entity.peckTime(), entity.func_233684_eK_());
            this.rightWing.field_78808_h = 0.0F;
            this.leftWing.field_78808_h = 0.0F;
            this.rightLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * amount;
            this.leftLeg.field_78795_f = -this.rightLeg.field_78795_f;
        }
    }
}
