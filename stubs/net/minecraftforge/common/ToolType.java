// Stand-in for the game's net.minecraftforge.common.ToolType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * get accepts any name, while Forge rejects characters besides a-z and underscore.
 */
public final class ToolType {
    private static final Map<String, ToolType> VALUES = new ConcurrentHashMap<>();

    public static final ToolType AXE = get("axe");
    public static final ToolType PICKAXE = get("pickaxe");
    public static final ToolType SHOVEL = get("shovel");

    public static ToolType get(String name) {
        return VALUES.computeIfAbsent(name, ToolType::new);
    }

    private final String name;

    private ToolType(String name) {
        this.name = name;
    }
}
