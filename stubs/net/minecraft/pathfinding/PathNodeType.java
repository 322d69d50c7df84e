// Stand-in for the game's net.minecraft.pathfinding.PathNodeType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.pathfinding;

public enum PathNodeType {
    BLOCKED, OPEN, WALKABLE, WALKABLE_DOOR, TRAPDOOR, FENCE, LAVA, WATER, WATER_BORDER, RAIL, UNPASSABLE_RAIL, DANGER_FIRE, DAMAGE_FIRE,
    DANGER_CACTUS, DAMAGE_CACTUS, DANGER_OTHER, DAMAGE_OTHER, DOOR_OPEN, DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED, BREACH, LEAVES, STICKY_HONEY, COCOA
}
