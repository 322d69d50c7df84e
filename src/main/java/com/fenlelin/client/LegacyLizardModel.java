/*
 * Builds a lizard from root boxes and poses it each frame. The head follows the look angles, the
 * legs run the shared four-legged walk, and the tail's swing is taken from the walk's result.
 */
package com.fenlelin.client;

import com.fenlelin.entity.LizardEntity;

import net.minecraft.client.renderer.model.ModelRenderer;

/** A low lizard: head, long body, four splayed legs and a tail that swings as it walks. */
public class LegacyLizardModel extends LegacyBoxModel<LizardEntity> {
    private final ModelRenderer head;
    private final ModelRenderer tail;
    private final ModelRenderer frontRight;
    private final ModelRenderer frontLeft;
    private final ModelRenderer backRight;
    private final ModelRenderer backLeft;

    public LegacyLizardModel() {
        this.head = part(0, 0, -2.0F, -2.0F, -5.0F, 4, 3, 5, 0.0F, 20.0F, -6.0F);
        part(0, 8, -3.0F, -1.5F, -6.0F, 6, 3, 12, 0.0F, 20.5F, 0.0F);
        this.tail = part(0, 24, -1.0F, -1.0F, 0.0F, 2, 2, 12, 0.0F, 20.5F, 6.0F);
        // The leg pivots sit at x ±4, outside the body's half-width of 3, which splays the legs.
        this.frontRight = part(36, 0, -1.0F, 0.0F, -1.0F, 2, 3, 2, -4.0F, 21.0F, -4.0F);
        this.frontLeft = part(36, 0, -1.0F, 0.0F, -1.0F, 2, 3, 2, 4.0F, 21.0F, -4.0F);
        this.backRight = part(36, 0, -1.0F, 0.0F, -1.0F, 2, 3, 2, -4.0F, 21.0F, 4.0F);
        this.backLeft = part(36, 0, -1.0F, 0.0F, -1.0F, 2, 3, 2, 4.0F, 21.0F, 4.0F);
    }

    @Override
    public void func_225597_a_(LizardEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        walk(limbSwing, amount, this.frontRight, this.frontLeft, this.backRight, this.backLeft);
        // This must come after walk, since it reads the front-right pitch that walk just set. With
        // amount 1 and that leg at its full 1.4 radians, the tail yaws 0.7.
        this.tail.field_78796_g = this.frontRight.field_78795_f * 0.5F;
    }
}
