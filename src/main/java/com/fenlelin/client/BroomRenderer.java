/*
 * Draws a broom entity as a three-box model whose handle bobs and sways on a 60-tick cycle. The
 * renderer keeps one Model, and each frame pushes the matrix stack, lowers and turns it by the yaw
 * from BroomRules, lets the model animate from the entity's tick count, stretches x by 1.2 and
 * draws with a texture chosen by the entity's kind. The stack is popped before the parent render,
 * so the parent sees the untransformed matrix.
 */
package com.fenlelin.client;

import com.fenlelin.entity.BroomEntity;
import com.fenlelin.entity.BroomRules;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;

public final class BroomRenderer extends EntityRenderer<BroomEntity> {
	
	private final Model model;
	
	public BroomRenderer(EntityRendererManager manager) {
		super(manager);
		model = new Model();
		field_76989_e = 0.4f;
	}
	
	@Override
	public ResourceLocation func_110775_a(BroomEntity entity) {
		// The texture path comes from the kind's id, so id "x" maps to
		// fenlelin:textures/entity/x.png.
		return new ResourceLocation("fenlelin", "textures/entity/" + entity.kind.id() + ".png");
	}
	
	@Override
	public void func_225623_a_(BroomEntity entity, float yaw, float partialTicks, MatrixStack stack, IRenderTypeBuffer buffers, int packedLight) {
		stack.func_227860_a_();
		stack.func_227861_a_(0, -0.5, 0);
		// The angle is 90 minus BroomRules.renderYaw of the entity's field_70126_B and
		// field_70177_z at partialTicks; for example a returned 30 gives a turn of 60 about
		// Vector3f.field_229181_d_.
		stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90f - BroomRules.renderYaw(entity.field_70126_B, entity.field_70177_z, partialTicks)));
		// Age is the tick counter plus partialTicks, so the sway advances smoothly between ticks.
		model.func_225597_a_(entity, 0f, 0f, entity.field_70173_aa + partialTicks, 0f, 0f);
		stack.func_227862_a_(1.2f, 1f, 1f);
		model.func_225598_a_(stack, buffers.getBuffer(RenderType.func_228640_c_(this.func_110775_a(entity))), packedLight, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
		stack.func_227865_b_();
		super.func_225623_a_(entity, yaw, partialTicks, stack, buffers, packedLight);
	}
	
	public static final class Model extends EntityModel<BroomEntity> {
		public final ModelRenderer handle;
		public final ModelRenderer twigsBound;
		public final ModelRenderer twigs;
		
		public Model() {
			this.field_78090_t = 64;
			this.field_78089_u = 32;
			handle = new ModelRenderer(this, 0, 0);
			handle.func_78793_a(-13, 16f, 0);
			handle.func_228301_a_(0, 0, 0, 16, 1, 1, 0.4f);
			twigsBound = new ModelRenderer(this, 0, 2);
			twigsBound.func_78793_a(17, -1f, -1f);
			twigsBound.func_228301_a_(0, 0, 0, 1, 3, 3, 0.5f);
			twigs = new ModelRenderer(this, 39, 0);
			twigs.func_78793_a(18f, -2f, -2f);
			twigs.func_228301_a_(0, 0, 0, 6, 5, 5, 0.5f);
			// Both twig parts are children of handle, so the position and rotation set on handle
			// each frame carry them along, and rendering handle alone draws all three.
			handle.func_78792_a(twigsBound);
			handle.func_78792_a(twigs);
		}
		
		@Override
		public void func_225597_a_(BroomEntity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
			// The phase step is PI/30 per age unit, so one full cycle takes 60; at age 15, sin is
			// 1 and cos is 0.
			float sin = MathHelper.func_76126_a(age * (float) (Math.PI / 30)), cos = MathHelper.func_76134_b(age * (float) (Math.PI / 30));
			float cfg_easeFactor = entity.func_184207_aI() ? 0.1f : 1f;//'scrunches up'
			float cfg_agitationPosX = 0.2f, cfg_agitationPosY = 0.3f, cfg_agitationPosZ = 0.2f; //amplitude x, amplitude y, amplitude z
			float cfg_agitationRotX = (float) (3 * Math.PI / 180), cfg_agitationRotY = (float) (3 * Math.PI / 180); //amplitude x, amplitude y
			// Position is rebuilt from the base -13, 16, 0 on every call; with sin 1 and ease 1
			// the handle sits at -12.8, 16.3, 0, and with ease 0.1 the offsets shrink to a tenth.
			handle.func_78793_a(-13 + cfg_agitationPosX * sin * cfg_easeFactor, 16 + cfg_agitationPosY * sin * cfg_easeFactor, cfg_agitationPosZ * cos * cfg_easeFactor);
			// When func_184207_aI() is true the tilt amplitude drops from 3 degrees to 1 instead
			// of being scaled by the ease factor.
			handle.field_78795_f = sin * (entity.func_184207_aI() ? (float) (Math.PI / 180) : cfg_agitationRotX);
			handle.field_78796_g = cos * (entity.func_184207_aI() ? (float) (Math.PI / 180) : cfg_agitationRotY);
		}
		
		@Override
		public void func_225598_a_(MatrixStack stack, IVertexBuilder builder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
			handle.func_228309_a_(stack, builder, packedLight, packedOverlay, red, green, blue, alpha);
		}
	}
}
