package com.fenlelin.client.model.block;

/** The leonard statue, 3 blocks tall (ModStatues). */
public class ModelLeonardStatue extends FigureModel {

    public ModelLeonardStatue() {
        super(3);
    }
}
