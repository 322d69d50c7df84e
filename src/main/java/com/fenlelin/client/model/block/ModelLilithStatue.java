package com.fenlelin.client.model.block;

/** The lilith statue, 4 blocks tall (ModStatues). */
public class ModelLilithStatue extends FigureModel {

    public ModelLilithStatue() {
        super(4);
    }
}
