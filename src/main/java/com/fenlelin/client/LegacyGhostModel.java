/*
 * Poses a floating figure with no legs. The head follows the look angles, and both arms stay
 * pointed forward while rocking against each other over time.
 */
package com.fenlelin.client;

import com.fenlelin.entity.GhostEntity;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

/** A legless floating figure: head, body and two arms held forward that sway slowly. */
public class LegacyGhostModel extends LegacyBoxModel<GhostEntity> {
    private final ModelRenderer head;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftArm;

    public LegacyGhostModel() {
        this.head = part(0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, 0.0F, 0.0F, 0.0F);
        part(16, 16, -4.0F, 0.0F, -2.0F, 8, 16, 4, 0.0F, 0.0F, 0.0F);
        this.rightArm = part(40, 16, -3.0F, -2.0F, -2.0F, 4, 12, 4, -5.0F, 2.0F, 0.0F);
        this.leftArm = part(40, 16, -1.0F, -2.0F, -2.0F, 4, 12, 4, 5.0F, 2.0F, 0.0F);
    }

    @Override
    public void func_225597_a_(GhostEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        // sway is at most 0.1 radians and cycles with age. Adding it to one arm and subtracting it
        // from the other rocks them in opposite directions. limbSwing and amount go unused, so
        // walking adds no motion.
        float sway = MathHelper.func_76126_a(age * 0.1F) * 0.1F;
        this.rightArm.field_78795_f = -(float) Math.PI / 2F + sway;
        this.leftArm.field_78795_f = -(float) Math.PI / 2F - sway;
    }
}
