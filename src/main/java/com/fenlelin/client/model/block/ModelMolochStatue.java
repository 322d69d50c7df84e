package com.fenlelin.client.model.block;

/** The moloch statue, 3 blocks tall (ModStatues). */
public class ModelMolochStatue extends FigureModel {

    public ModelMolochStatue() {
        super(3);
    }
}
