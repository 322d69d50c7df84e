package com.fenlelin.client;

import com.fenlelin.entity.FeuerwurmEntity;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

/**
 * A worm of a head and five body segments, each hung from the one before, undulating as it
 * moves.
 */
public class LegacyFeuerwurmModel extends LegacyBoxModel<FeuerwurmEntity> {
    private final ModelRenderer head;
    private final ModelRenderer[] segments;

    public LegacyFeuerwurmModel() {
        this.head = part(0, 0, -2.5F, -4.0F, -5.0F, 5, 4, 5, 0.0F, 24.0F, -10.0F);
        this.segments = chain(5, 0, 16, -2.0F, -3.5F, 0.0F, 4, 3, 4, 0.0F, 24.0F, -10.0F);
    }

    @Override
    public void func_225597_a_(FeuerwurmEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        for (int i = 0; i < this.segments.length; i++)
            this.segments[i].field_78796_g = MathHelper.func_76126_a(limbSwing * 0.6F + i) * 0.4F * amount;
    }
}
