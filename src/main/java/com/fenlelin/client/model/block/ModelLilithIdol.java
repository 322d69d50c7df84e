package com.fenlelin.client.model.block;

/** The lilith idol, 2 blocks tall (ModStatues). */
public class ModelLilithIdol extends FigureModel {

    public ModelLilithIdol() {
        super(2);
    }
}
