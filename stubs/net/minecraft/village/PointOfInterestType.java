// Stand-in for the game's net.minecraft.village.PointOfInterestType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.village;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.common.collect.ImmutableSet;

import net.minecraft.block.BlockState;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class PointOfInterestType extends ForgeRegistryEntry<PointOfInterestType> {
    private static final Map<BlockState, PointOfInterestType> BY_STATE = new HashMap<>();
    private final String name;
    private final ImmutableSet<BlockState> blockStates;

    // Each workstation state is claimed by the first point of interest built with it.
    public PointOfInterestType(String name, Set<BlockState> blockStates, int maxFreeTickets, int validRange) {
        this.name = name;
        this.blockStates = ImmutableSet.copyOf(blockStates);
        for (BlockState state : this.blockStates) BY_STATE.putIfAbsent(state, this);
    }

    public static Optional<PointOfInterestType> func_221047_b(BlockState state) { return Optional.ofNullable(BY_STATE.get(state)); }

    public ImmutableSet<BlockState> getBlockStates() { return blockStates; }

    @Override public String toString() { return name; }
}
