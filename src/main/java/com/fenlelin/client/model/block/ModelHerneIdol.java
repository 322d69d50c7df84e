package com.fenlelin.client.model.block;

/** The herne idol, 2 blocks tall (ModStatues). */
public class ModelHerneIdol extends FigureModel {

    public ModelHerneIdol() {
        super(2);
    }
}
