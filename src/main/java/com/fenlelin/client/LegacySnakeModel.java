package com.fenlelin.client;

import com.fenlelin.entity.SnakeEntity;
import com.fenlelin.entity.SnakeRules;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

/**
 * A snake of a head and four body segments, each hung from the one before so the sway adds up
 * along the body. The mouth stands open near the end of the hiss countdown.
 */
public class LegacySnakeModel extends LegacyBoxModel<SnakeEntity> {
    private final ModelRenderer head;
    private final ModelRenderer jaw;
    private final ModelRenderer[] segments;

    public LegacySnakeModel() {
        this.head = part(0, 0, -2.0F, -2.0F, -5.0F, 4, 2, 5, 0.0F, 22.0F, -8.0F);
        this.jaw = child(this.head, 0, 7, -2.0F, 0.0F, -5.0F, 4, 1, 5, 0.0F, 0.0F, 0.0F);
        this.segments = chain(4, 0, 16, -1.5F, -2.0F, 0.0F, 3, 3, 6, 0.0F, 22.0F, -8.0F);
    }

    @Override
    public void func_225597_a_(SnakeEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        this.jaw.field_78795_f = entity.hissTime() <= 20 ? 0.5F : 0.0F;
        float sway = SnakeRules.sway(amount) * 0.4F;
        for (int i = 0; i < this.segments.length; i++)
            this.segments[i].field_78796_g = MathHelper.func_76126_a(limbSwing * 0.6F + i) * sway;
    }
}
