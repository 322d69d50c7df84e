package com.fenlelin.client.model.block;

/** The baphomet statue, 2 blocks tall (ModStatues). */
public class ModelBaphometStatue extends FigureModel {

    public ModelBaphometStatue() {
        super(2);
    }
}
