package com.fenlelin.client.model.bauble;

/** The girdle grown by one unit to sit over a chest piece, like the outer armour layer. */
public class ModelGirdleOfTheDryadArmor extends ModelGirdleOfTheDryad {

    public ModelGirdleOfTheDryadArmor() {
        super(1.0F);
    }
}
