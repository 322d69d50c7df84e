/*
 * Poses a biped model for a CambionEntity but draws only field_78115_e. Arm poses come from
 * whether each held stack is empty and are swapped for left-handed entities before the parent pose
 * runs; held items are then placed relative to field_78115_e.
 */
package com.fenlelin.client;

import com.fenlelin.entity.CambionEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.HandSide;

public class CambionModelBase extends BipedModel<CambionEntity> {
	
	public CambionModelBase() {
		super(0, 0, 64, 64);
	}

	public void func_225597_a_(CambionEntity entity, float limbSwing, float amplitude, float age, float headYaw, float headPitch) {
		this.field_187075_l = entity.func_184592_cb().func_190926_b() ? ArmPose.EMPTY : ArmPose.ITEM;
		this.field_187076_m = entity.func_184614_ca().func_190926_b() ? ArmPose.EMPTY : ArmPose.ITEM;
		if (entity.func_184591_cq() == HandSide.LEFT) {
			ArmPose temp = this.field_187075_l;
			this.field_187075_l = this.field_187076_m;
			this.field_187076_m = temp;
		}
		this.field_228270_o_ = entity.func_213453_ef();
		super.func_225597_a_(entity, limbSwing, amplitude, age, headYaw, headPitch);
		// Set after the parent call so it overrides whatever y the parent pose gave this part.
		this.field_78115_e.field_78797_d = -2f;
	}

	public void func_225598_a_(MatrixStack stack, IVertexBuilder vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		this.field_78115_e.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha); // only the body part is rendered
	}

	public void func_225599_a_(HandSide handSide, MatrixStack stack) {
		field_78115_e.func_228307_a_(stack);
		// Applied after field_78115_e's transform, this nudges the item before the parent's arm
		// placement.
		stack.func_227861_a_(0.02, 0.1, 0);
		super.func_225599_a_(handSide, stack);
	}
}
