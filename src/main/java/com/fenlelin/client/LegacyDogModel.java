package com.fenlelin.client;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * A dog: head with a lower jaw, body, four legs and a tail. The jaw opens by the angle jaw()
 * gives, while the bite timer runs.
 */
public abstract class LegacyDogModel<T extends Entity> extends LegacyBoxModel<T> {
    private final ModelRenderer head;
    private final ModelRenderer jaw;
    private final ModelRenderer frontRight;
    private final ModelRenderer frontLeft;
    private final ModelRenderer backRight;
    private final ModelRenderer backLeft;

    protected LegacyDogModel() {
        this.head = part(0, 0, -3.0F, -3.0F, -4.0F, 6, 6, 4, 0.0F, 13.5F, -7.0F);
        child(this.head, 0, 10, -1.5F, -1.0F, -3.0F, 3, 2, 3, 0.0F, 0.0F, -4.0F);
        this.jaw = child(this.head, 0, 15, -1.5F, 0.0F, -3.0F, 3, 1, 3, 0.0F, 1.0F, -4.0F);
        part(20, 0, -3.0F, -3.0F, -8.0F, 6, 6, 16, 0.0F, 15.0F, 1.0F);
        this.frontRight = part(0, 20, -1.0F, 0.0F, -1.0F, 2, 6, 2, -1.5F, 18.0F, -5.0F);
        this.frontLeft = part(0, 20, -1.0F, 0.0F, -1.0F, 2, 6, 2, 1.5F, 18.0F, -5.0F);
        this.backRight = part(0, 20, -1.0F, 0.0F, -1.0F, 2, 6, 2, -1.5F, 18.0F, 7.0F);
        this.backLeft = part(0, 20, -1.0F, 0.0F, -1.0F, 2, 6, 2, 1.5F, 18.0F, 7.0F);
        part(10, 20, -1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F, 13.0F, 9.0F).field_78795_f = 0.8F;
    }

    /** The jaw's opening angle for the entity's bite timer. */
    protected abstract float jaw(T entity);

    @Override
    public void func_225597_a_(T entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        look(this.head, headYaw, headPitch);
        this.jaw.field_78795_f = jaw(entity);
        walk(limbSwing, amount, this.frontRight, this.frontLeft, this.backRight, this.backLeft);
    }
}
