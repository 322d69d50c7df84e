package com.fenlelin.client;

/**
 * The demon's shape with long hair down the back. It stays a model of DemonEntity, the type the
 * Demoness renderer is declared on.
 */
public class LegacyDemonessModel extends LegacyDemonModel {

    public LegacyDemonessModel() {
        LegacyBoxModel.box(this, this.field_78116_c, 32, 48, -4.0F, 0.0F, 0.0F, 8, 10, 1, 0.0F, -8.0F, 3.5F);
    }
}
