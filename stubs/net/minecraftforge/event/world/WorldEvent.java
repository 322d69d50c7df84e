// Stand-in for the game's net.minecraftforge.event.world.WorldEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityClassification;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
    private final IWorld world;

    public WorldEvent(IWorld world) {
        this.world = world;
    }

    public IWorld getWorld() {
        return world;
    }

    public static class Load extends WorldEvent {
        public Load(IWorld world) {
            super(world);
        }
    }

    public static class Unload extends WorldEvent {
        public Unload(IWorld world) {
            super(world);
        }
    }

    /** The list is a mutable copy; the spawner uses getList() after the post. */
    @Cancelable
    public static class PotentialSpawns extends WorldEvent {
        private final EntityClassification type;
        private final BlockPos pos;
        private final List<MobSpawnInfo.Spawners> list;

        public PotentialSpawns(IWorld world, EntityClassification type, BlockPos pos, List<MobSpawnInfo.Spawners> oldList) {
            super(world);
            this.type = type;
            this.pos = pos;
            this.list = oldList != null ? new ArrayList<>(oldList) : new ArrayList<>();
        }

        public EntityClassification getType() {
            return type;
        }

        public BlockPos getPos() {
            return pos;
        }

        public List<MobSpawnInfo.Spawners> getList() {
            return list;
        }
    }
}
