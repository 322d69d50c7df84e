/*
 * Implemented by entities tied to a DemonPledges patron; pledgeChanged does nothing unless
 * overridden.
 */
package com.fenlelin.entity;

import com.fenlelin.world.DemonPledges;

import net.minecraft.entity.player.PlayerEntity;

public interface Pledgeable {
    DemonPledges.Patron patron();

    default void pledgeChanged(PlayerEntity player, boolean pledged) {}
}
