package com.fenlelin.client.model.block;

/** The moloch idol, 1 block tall (ModStatues). */
public class ModelMolochIdol extends FigureModel {

    public ModelMolochIdol() {
        super(1);
    }
}
