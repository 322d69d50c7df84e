// Stand-in for the game's net.minecraft.network.play.server.SEntityVelocityPacket (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.vector.Vector3d;

public class SEntityVelocityPacket implements IPacket<INetHandler> {
    private final int entityId;
    private final Vector3d motion;

    public SEntityVelocityPacket(Entity entity) { this(entity.func_145782_y(), entity.func_213322_ci()); }

    public SEntityVelocityPacket(int entityId, Vector3d motion) {
        this.entityId = entityId;
        // Motion is stored unclamped here, unlike the game, which clamps each axis to ±3.9.
        this.motion = motion;
    }
}
