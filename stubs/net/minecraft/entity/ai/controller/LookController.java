// Stand-in for the game's net.minecraft.entity.ai.controller.LookController (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;

// No head rotation is simulated: look requests are accepted and ignored.
public class LookController {
    public LookController(MobEntity mob) {}

    public void func_75651_a(Entity entity, float deltaYaw, float deltaPitch) {}
    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {}
    public void func_75649_a() {}
}
