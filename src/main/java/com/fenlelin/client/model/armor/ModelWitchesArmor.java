package com.fenlelin.client.model.armor;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;

/**
 * The witch clothing: an armour-sized biped, with a brimmed pointed hat on the head when pointed.
 * The armour layer chooses which parts show for the slot, so one shape serves every piece.
 */
public class ModelWitchesArmor extends BipedModel<LivingEntity> {
    /** One shared model per slot and pointed flag, built on first use; index slot * 2 + pointed. */
    private static final ModelWitchesArmor[] INSTANCES = new ModelWitchesArmor[EquipmentSlotType.values().length * 2];

    public static ModelWitchesArmor getInstance(EquipmentSlotType slot, boolean pointed) {
        int index = slot.ordinal() * 2 + (pointed ? 1 : 0);
        if (INSTANCES[index] == null)
            // Leggings use the thinner inner layer, like vanilla armour, so they do not clash
            // with the robe.
            INSTANCES[index] = new ModelWitchesArmor(slot == EquipmentSlotType.LEGS ? 0.5F : 1.0F, pointed);
        return INSTANCES[index];
    }

    private ModelWitchesArmor(float inflate, boolean pointed) {
        super(inflate, 0.0F, 64, 64);
        if (pointed) {
            hat(0, 32, -6.0F, -9.5F, -6.0F, 12, 1, 12);
            hat(0, 45, -3.5F, -13.5F, -3.5F, 7, 4, 7);
            hat(28, 45, -2.0F, -17.5F, -2.0F, 4, 4, 4);
            hat(44, 45, -1.0F, -20.5F, -1.0F, 2, 3, 2);
        }
    }

    /** One tier of the hat, hung from the head so it turns and hides with it. */
    private void hat(int u, int v, float x, float y, float z, int w, int h, int d) {
        ModelRenderer tier = new ModelRenderer(this, u, v);
        tier.func_228301_a_(x, y, z, w, h, d, 0.0F);
        this.field_78116_c.func_78792_a(tier);
    }
}
