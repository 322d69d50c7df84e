package com.fenlelin.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/** Demoness variant that shares all of DemonEntity's behaviour. */
public final class DemonessEntity extends DemonEntity {
    /**
     * Adds no behaviour; only the entity type differs.
     */
    public DemonessEntity(EntityType<? extends DemonessEntity> type, World world) { super(type, world); }
}
