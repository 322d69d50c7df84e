package com.fenlelin.client;

/**
 * The regular-armed Cambion, drawn for skins 0 and 1. It keeps the four-wide head and arms built
 * by the superclass and swaps in legs 13 long, as in LegacyCambionSlimModel. CambionModelBase
 * draws only the body, so the head, arms and legs hang from it.
 */
public class LegacyCambionModel extends CambionModelBase {

    public LegacyCambionModel() {
        this.field_78115_e.func_78792_a(this.field_78116_c);
        this.field_78115_e.func_78792_a(this.field_178723_h);
        this.field_78115_e.func_78792_a(this.field_178724_i);
        this.field_178721_j = LegacyBoxModel.box(this, this.field_78115_e, 0, 16, -2.0F, 0.0F, -2.0F, 4, 13, 4, -1.9F, 13.0F, 0.0F);
        this.field_178722_k = LegacyBoxModel.box(this, this.field_78115_e, 0, 16, -2.0F, 0.0F, -2.0F, 4, 13, 4, 1.9F, 13.0F, 0.0F);
        LegacyBoxModel.horns(this, this.field_78116_c);
    }
}
