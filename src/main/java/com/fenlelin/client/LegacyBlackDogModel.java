package com.fenlelin.client;

import com.fenlelin.entity.BlackDogEntity;
import com.fenlelin.entity.BlackDogRules;

/** A dog whose jaw opens by BlackDogRules while the bite timer runs. */
public class LegacyBlackDogModel extends LegacyDogModel<BlackDogEntity> {

    @Override
    protected float jaw(BlackDogEntity entity) {
        return BlackDogRules.jaw(entity.attackTimer());
    }
}
