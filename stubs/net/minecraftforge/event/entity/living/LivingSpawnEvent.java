// Stand-in for the game's net.minecraftforge.event.entity.living.LivingSpawnEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.world.IWorld;
import net.minecraft.world.spawner.AbstractSpawner;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class LivingSpawnEvent extends LivingEvent {
    /**
     * World and position have no getters here, unlike Forge's LivingSpawnEvent, which offers
     * getWorld, getX, getY and getZ.
     */
    private final IWorld world;
    private final double x;
    private final double y;
    private final double z;

    public LivingSpawnEvent(MobEntity entity, IWorld world, double x, double y, double z) {
        super(entity);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Event.HasResult
    public static class CheckSpawn extends LivingSpawnEvent {
        private final AbstractSpawner spawner;
        private final SpawnReason reason;

        public CheckSpawn(MobEntity entity, IWorld world, double x, double y, double z, AbstractSpawner spawner, SpawnReason reason) {
            super(entity, world, x, y, z);
            this.spawner = spawner;
            this.reason = reason;
        }
    }

    @Cancelable
    public static class SpecialSpawn extends LivingSpawnEvent {
        private final AbstractSpawner spawner;
        private final SpawnReason reason;

        public SpecialSpawn(MobEntity entity, IWorld world, double x, double y, double z, AbstractSpawner spawner, SpawnReason reason) {
            super(entity, world, x, y, z);
            this.spawner = spawner;
            this.reason = reason;
        }
    }
}
