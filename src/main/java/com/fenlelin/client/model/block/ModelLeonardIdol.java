package com.fenlelin.client.model.block;

/** The leonard idol, 2 blocks tall (ModStatues). */
public class ModelLeonardIdol extends FigureModel {

    public ModelLeonardIdol() {
        super(2);
    }
}
