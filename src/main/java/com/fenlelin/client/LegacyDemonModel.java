package com.fenlelin.client;

import com.fenlelin.entity.DemonEntity;

/** A horned biped whose arms swing down while the attack timer runs. */
public class LegacyDemonModel extends LegacyHornedModel<DemonEntity> {

    @Override
    protected int attackTimer(DemonEntity entity) {
        return entity.attackTimer();
    }
}
