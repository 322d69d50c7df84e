/*
 * Draws a girdle model on a living entity's body, picking one of two models by whether the
 * entity's chest slot holds anything. The caller supplies the stack, the buffer, the light, the
 * entity and the girdle item. Drawing happens only when the entity passes its first check and has
 * a LivingRenderer whose model is a BipedModel. The body part's pose is applied to a pushed stack,
 * so the girdle follows that part's movement.
 */
package com.fenlelin.client;

import com.fenlelin.client.model.bauble.ModelGirdleOfTheDryad;
import com.fenlelin.client.model.bauble.ModelGirdleOfTheDryadArmor;
import com.fenlelin.item.BarkArmor;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public final class DryadGirdleRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/models/bauble/girdle_of_the_dryad.png");
    /**
     * Both models are single shared instances, so per-call state such as bark must be set right
     * before each render.
     */
    private static final ModelGirdleOfTheDryad BARE = new ModelGirdleOfTheDryad();
    private static final ModelGirdleOfTheDryad ARMORED = new ModelGirdleOfTheDryadArmor();

    public static void render(final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLightIn, final LivingEntity entity, final ItemStack itemstack) {
        if (!entity.func_82150_aj()) {
            final EntityRenderer<? super LivingEntity> renderer = Minecraft.func_71410_x().func_175598_ae().func_78713_a(entity);
            // Renderers without a biped model are skipped, because the girdle is positioned from
            // field_78115_e, which only BipedModel provides here.
            if (renderer instanceof LivingRenderer) {
                final LivingRenderer<?, ?> livingRenderer = (LivingRenderer<?, ?>) renderer;
                if (livingRenderer.func_217764_d() instanceof BipedModel) {
                    final BipedModel<?> main = (BipedModel<?>) livingRenderer.func_217764_d();
                    // An empty chest slot selects BARE; any chest item selects the ARMORED
                    // variant.
                    final ModelGirdleOfTheDryad model = entity.func_184582_a(EquipmentSlotType.CHEST).func_190926_b() ? BARE : ARMORED;
                    // bark is taken from the girdle stack on every call, since the shared model
                    // would otherwise keep the last entity's value.
                    model.bark = BarkArmor.get(itemstack);
                    matrixStack.func_227860_a_();
                    main.field_78115_e.func_228307_a_(matrixStack);
                    // The four 1.0 colour factors leave the texture untinted and opaque.
                    model.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(TEXTURE)), combinedLightIn, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
                    matrixStack.func_227865_b_();
                }
            }
        }
    }

    /**
     * Only the static render method is meant for use, so no instances are created.
     */
    private DryadGirdleRenderer() {

    }

}
