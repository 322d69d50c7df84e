// Stand-in for the game's net.minecraftforge.event.LootTableLoadEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event;

import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTableManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class LootTableLoadEvent extends Event {
    private final ResourceLocation name;
    private LootTable table;
    private final LootTableManager lootTableManager;

    public LootTableLoadEvent(ResourceLocation name, LootTable table, LootTableManager lootTableManager) {
        this.name = name;
        this.table = table;
        this.lootTableManager = lootTableManager;
    }

    public ResourceLocation getName() {
        return name;
    }

    /**
     * There is no setTable here as in Forge, so this always returns the constructor's table.
     */
    public LootTable getTable() {
        return table;
    }
}
