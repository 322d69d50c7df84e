/*
 * Poses a toad whose whole shape hangs from one body box, so moving the body's pivot lifts every
 * part. CreatureRules.hop supplies one value that both raises the body and kicks the back legs.
 */
package com.fenlelin.client;

import com.fenlelin.entity.CreatureRules;
import com.fenlelin.entity.ToadEntity;

import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * A squat toad: body with the head and four legs hung from it. Moving, it hops by the height
 * CreatureRules.hop gives; sitting, it stays down.
 */
public class LegacyToadModel extends LegacyBoxModel<ToadEntity> {
    /**
     * The resting height of the body pivot; the hop is measured up from it.
     */
    private static final float BODY_Y = 20.0F;

    private final ModelRenderer body;
    private final ModelRenderer head;
    private final ModelRenderer backRight;
    private final ModelRenderer backLeft;

    public LegacyToadModel() {
        this.body = part(0, 10, -4.0F, -2.0F, -4.0F, 8, 4, 8, 0.0F, BODY_Y, 0.0F);
        this.head = child(this.body, 0, 0, -3.5F, -3.0F, -4.0F, 7, 3, 4, 0.0F, 0.0F, -4.0F);
        child(this.body, 32, 0, -1.0F, 0.0F, -1.0F, 2, 2, 2, -3.0F, 2.0F, -3.0F);
        child(this.body, 32, 0, -1.0F, 0.0F, -1.0F, 2, 2, 2, 3.0F, 2.0F, -3.0F);
        this.backRight = child(this.body, 32, 4, -1.5F, 0.0F, -1.5F, 3, 2, 4, -4.0F, 2.0F, 3.0F);
        this.backLeft = child(this.body, 32, 4, -1.5F, 0.0F, -1.5F, 3, 2, 4, 4.0F, 2.0F, 3.0F);
    }

    @Override
    public void func_225597_a_(ToadEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        float hop = CreatureRules.hop(limbSwing, amount, entity.func_233684_eK_());
        // Model y grows downward, so subtracting raises the body. A hop of 0.5 puts the pivot at
        // 18, two units up, and the back legs pitch by the same 0.5 radians.
        this.body.field_78797_d = BODY_Y - 4.0F * hop;
        this.backRight.field_78795_f = hop;
        this.backLeft.field_78795_f = hop;
    }
}
