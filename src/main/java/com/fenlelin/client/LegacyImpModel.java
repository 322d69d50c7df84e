package com.fenlelin.client;

import com.fenlelin.entity.ImpEntity;

/** A small horned biped whose arms swing down while the attack timer runs. */
public class LegacyImpModel extends LegacyHornedModel<ImpEntity> {

    @Override
    protected int attackTimer(ImpEntity entity) {
        return entity.attackTimer();
    }
}
