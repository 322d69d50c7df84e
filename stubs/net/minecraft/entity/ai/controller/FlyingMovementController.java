// Stand-in for the game's net.minecraft.entity.ai.controller.FlyingMovementController (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.MobEntity;

public class FlyingMovementController extends MovementController {
    public FlyingMovementController(MobEntity mob, int maxRotation, boolean hoversInPlace) { super(mob); }
}
