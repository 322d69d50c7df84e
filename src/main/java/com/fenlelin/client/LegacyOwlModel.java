package com.fenlelin.client;

import com.fenlelin.entity.OwlEntity;

/** A bird with a large round head. */
public class LegacyOwlModel extends LegacyBirdModel<OwlEntity> {

    public LegacyOwlModel() {
        super(-3.0F, -5.0F, -3.0F, 6, 5, 5);
    }
}
