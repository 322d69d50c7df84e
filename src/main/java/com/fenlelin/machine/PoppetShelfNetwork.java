/*
 * Keeps, per server world, the positions of loaded poppet shelves, so spend can look for a
 * matching poppet without scanning the world. Shelves register in onLoad and deregister when
 * removed or when their chunk unloads. spend also prunes positions that are unloaded or no longer
 * hold a live shelf, and a world unload drops that world's whole set.
 */
package com.fenlelin.machine;

import com.fenlelin.item.PoppetItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class PoppetShelfNetwork {

    /**
     * Weak keys let a world's entry go once nothing else references the world; the LinkedHashSet
     * keeps load order, which is the order in which spend tries the shelves.
     */
    private static final Map<World, Set<BlockPos>> LOADED = new WeakHashMap<>();

    public static void add(World world, BlockPos pos) {
        if (world == null || world.field_72995_K) return;
        LOADED.computeIfAbsent(world, key -> new LinkedHashSet<>()).add(pos.func_185334_h());
    }

    public static void remove(World world, BlockPos pos) {
        if (world == null || world.field_72995_K) return;
        Set<BlockPos> shelves = LOADED.get(world);
        if (shelves != null) {
            shelves.remove(pos);
            // Empty sets are removed so no world keeps an empty entry.
            if (shelves.isEmpty()) LOADED.remove(world);
        }
    }

    public static boolean spend(LivingEntity target, PoppetItem.Kind kind) {
        World world = target.field_70170_p;
        if (world.field_72995_K) return false;
        Set<BlockPos> shelves = LOADED.get(world);
        if (shelves == null) return false;
        // Iterates a copy because remove edits the set during the loop.
        for (BlockPos pos : new ArrayList<>(shelves)) {
            if (!world.func_175667_e(pos)) {
                remove(world, pos);
                continue;
            }
            TileEntity tile = world.func_175625_s(pos);
            if (!(tile instanceof PoppetShelfTile) || tile.func_145837_r()) {
                remove(world, pos);
                continue;
            }
            // Stops at the first shelf whose inventory spends a poppet of this kind for the
            // target's UUID.
            if (((PoppetShelfTile) tile).inventory.spend(kind, target.func_110124_au())) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void unload(WorldEvent.Unload event) {
        if (event.getWorld() instanceof World && !((World) event.getWorld()).field_72995_K)
            LOADED.remove(event.getWorld());
    }

    private PoppetShelfNetwork() {}
}
