package com.fenlelin.client.model.block;

/** The baphomet idol, 1 block tall (ModStatues). */
public class ModelBaphometIdol extends FigureModel {

    public ModelBaphometIdol() {
        super(1);
    }
}
