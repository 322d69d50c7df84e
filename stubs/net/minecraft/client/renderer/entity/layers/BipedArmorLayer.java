// Stand-in for the game's net.minecraft.client.renderer.entity.layers.BipedArmorLayer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;

public class BipedArmorLayer<T extends LivingEntity, M extends BipedModel<T>, A extends BipedModel<T>> extends LayerRenderer<T, M> {
    protected final A field_215337_a;
    protected final A field_215338_b;

    public BipedArmorLayer(IEntityRenderer<T, M> entityRenderer, A leggingsModel, A armorModel) {
        super(entityRenderer);
        this.field_215337_a = leggingsModel;
        this.field_215338_b = armorModel;
    }

    /**
     * Draws nothing here; the game renders the armour worn in the head, chest, legs and feet
     * slots.
     */
    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    // Shows only the parts an armour piece in that slot covers.
    protected void func_188359_a(A model, EquipmentSlotType slot) {
        model.func_178719_a(false);
        switch (slot) {
            case HEAD:
                model.field_78116_c.field_78806_j = true;
                model.field_178720_f.field_78806_j = true;
                break;
            case CHEST:
                model.field_78115_e.field_78806_j = true;
                model.field_178723_h.field_78806_j = true;
                model.field_178724_i.field_78806_j = true;
                break;
            case LEGS:
                model.field_78115_e.field_78806_j = true;
                model.field_178721_j.field_78806_j = true;
                model.field_178722_k.field_78806_j = true;
                break;
            case FEET:
                model.field_178721_j.field_78806_j = true;
                model.field_178722_k.field_78806_j = true;
                break;
            default:
                break;
        }
    }
}
