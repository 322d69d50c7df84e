// Stand-in for the game's net.minecraft.world.IServerWorld (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import net.minecraft.world.server.ServerWorld;

public interface IServerWorld extends IWorld {
    ServerWorld func_201672_e();
}
