package com.fenlelin.client.model.block;

/** The herne statue, 4 blocks tall (ModStatues). */
public class ModelHerneStatue extends FigureModel {

    public ModelHerneStatue() {
        super(4);
    }
}
