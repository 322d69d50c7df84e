// Stand-in for Forge's net.minecraftforge.common.VillagerTradingManager (Minecraft 1.16.5): posts VillagerTradesEvent as the server starts.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.registries.ForgeRegistries;

// For every profession: the game's table (levels 1-5) is copied into lists, the event lets mods add to them, and the
// result becomes the table villagers draw their offers from.
public class VillagerTradingManager {
    public static void loadTrades() {
        for (VillagerProfession profession : ForgeRegistries.PROFESSIONS.getValues()) {
            Int2ObjectMap<VillagerTrades.ITrade[]> vanilla = VillagerTrades.field_221239_a.getOrDefault(profession, new Int2ObjectOpenHashMap<>());
            Int2ObjectMap<List<VillagerTrades.ITrade>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                VillagerTrades.ITrade[] old = vanilla.get(level);
                trades.put(level, old == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(old)));
            }
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Int2ObjectMap<VillagerTrades.ITrade[]> table = new Int2ObjectOpenHashMap<>();
            trades.int2ObjectEntrySet().forEach(e -> table.put(e.getIntKey(), e.getValue().toArray(new VillagerTrades.ITrade[0])));
            VillagerTrades.field_221239_a.put(profession, table);
        }
    }
}
