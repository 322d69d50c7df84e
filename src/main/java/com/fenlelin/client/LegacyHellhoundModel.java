package com.fenlelin.client;

import com.fenlelin.entity.HellhoundEntity;
import com.fenlelin.entity.HellhoundRules;

/** A dog whose jaw opens by HellhoundRules while the bite timer runs (status 4 starts it on the client). */
public class LegacyHellhoundModel extends LegacyDogModel<HellhoundEntity> {

    @Override
    protected float jaw(HellhoundEntity entity) {
        return HellhoundRules.jaw(entity.attackTimer());
    }
}
