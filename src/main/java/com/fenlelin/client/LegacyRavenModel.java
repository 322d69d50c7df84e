package com.fenlelin.client;

import com.fenlelin.entity.RavenEntity;

/** A bird with a small square head. */
public class LegacyRavenModel extends LegacyBirdModel<RavenEntity> {

    public LegacyRavenModel() {
        super(-2.0F, -4.0F, -2.0F, 4, 4, 4);
    }
}
