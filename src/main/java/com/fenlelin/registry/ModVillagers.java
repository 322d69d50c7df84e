/*
 * Registers two villager workstation POI types and two professions that use them, and fills both
 * professions' trade lists from the VillageTrades tables. register attaches the two deferred
 * registers to the given bus and puts the trade listener on the global Forge bus. trades answers
 * each VillagerTradesEvent by adding one offer factory per table entry for levels 1 to 5. verify
 * runs trades against its own map for both professions and throws on the first mismatch. It also
 * checks the workstation states, the item ids and the generated offers.
 */
package com.fenlelin.registry;

import com.fenlelin.trade.VillageTrades;
import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraft.village.PointOfInterestType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

public final class ModVillagers {
    /**
     * Both registers use the "fenlelin" namespace, and their entries only appear once
     * register(bus) attaches them.
     */
    public static final DeferredRegister<PointOfInterestType> POIS = DeferredRegister.create(ForgeRegistries.POI_TYPES, "fenlelin");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(ForgeRegistries.PROFESSIONS, "fenlelin");
    /**
     * The POI's block states come from the brazier block, read inside the supplier, so that block
     * must already exist when POIs are built; the two trailing 1s are passed through unchanged.
     */
    public static final RegistryObject<PointOfInterestType> HEDGE_POI = POIS.register("hedge_witch", () -> new PointOfInterestType("fenlelin:hedge_witch", ImmutableSet.copyOf(ModBlocks.BRAZIER.get().func_176194_O().func_177619_a()), 1, 1));
    public static final RegistryObject<PointOfInterestType> ALCHEMY_POI = POIS.register("alchemist", () -> new PointOfInterestType("fenlelin:alchemist", ImmutableSet.copyOf(ModBlocks.DISTILLERY.get().func_176194_O().func_177619_a()), 1, 1));
    /**
     * Each profession's supplier calls its POI's get(), so the POI entries must be created before
     * the professions.
     */
    public static final RegistryObject<VillagerProfession> HEDGE_WITCH = PROFESSIONS.register("hedge_witch", () -> new VillagerProfession("fenlelin:hedge_witch", HEDGE_POI.get(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.field_219697_mE));
    public static final RegistryObject<VillagerProfession> ALCHEMIST = PROFESSIONS.register("alchemist", () -> new VillagerProfession("fenlelin:alchemist", ALCHEMY_POI.get(), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.field_219697_mE));
    private ModVillagers(){}
    /**
     * Call once with the mod event bus; the trade listener goes on MinecraftForge.EVENT_BUS, not
     * on the bus passed in.
     */
    public static void register(IEventBus bus) {
        POIS.register(bus);
        PROFESSIONS.register(bus);
        MinecraftForge.EVENT_BUS.addListener(ModVillagers::trades);
    }
    private static void trades(VillagerTradesEvent event) {
        // Events for any other profession return at once; witch then picks which table
        // VillageTrades.entries reads.
        boolean witch = event.getType() == HEDGE_WITCH.get();
        if (!witch && event.getType() != ALCHEMIST.get()) return;
        for (int level = 1; level <= 5; level++) {
            // The lambda cannot capture the changing loop variable, so each level gets its own
            // copy; a level 3 entry always builds offers with 3.
            int current = level;
            for (VillageTrades.Entry entry : VillageTrades.entries(witch, level)) {
                // This assumes the event's map already holds a list for each level 1 to 5, since
                // get on a missing level yields null.
                event.getTrades().get(level).add((trader, random) -> VillageTrades.offer(entry, current, random));
            }
        }
    }
    // Self-check: both professions get every trade level, their workstation states map back to their POI,
    // and every trade entry names known items and yields non-empty offers.
    public static void verify() {
        // Counts trade entries, not generated offers, across both professions.
        int offers = 0;
        for (boolean witch : new boolean[]{false, true}) {
            // Pre-fills empty lists for levels 1 to 5 and feeds them to trades through a new
            // event, as the game's own event would.
            Int2ObjectOpenHashMap<List<VillagerTrades.ITrade>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            trades(new VillagerTradesEvent(trades, witch ? HEDGE_WITCH.get() : ALCHEMIST.get()));
            // Each level needs exactly one trade per entry; 4 level-2 entries must give 4 trades.
            for (int level = 1; level <= 5; level++)
                if (trades.get(level).size() != VillageTrades.entries(witch, level).size()) throw new IllegalStateException("Missing trade level: " + level);
            PointOfInterestType poi = witch ? HEDGE_POI.get() : ALCHEMY_POI.get();
            // Every workstation state must resolve back to this same POI through
            // PointOfInterestType's static lookup.
            for (BlockState state : poi.getBlockStates())
                if (PointOfInterestType.func_221047_b(state).orElse(null) != poi) throw new IllegalStateException("Missing workstation state mapping: " + state);
            for (int level = 1; level <= 5; level++) for (VillageTrades.Entry entry : VillageTrades.entries(witch, level)) {
                // Each option in the entry's item pool, after VillageTrades.id converts it, must
                // be a key in the Forge item registry.
                for (String option : VillageTrades.pool(entry.item)) if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation(VillageTrades.id(option))))
                    throw new IllegalStateException("Missing villager trade item: " + option);
                // 32 fixed seeds make the check repeatable, and an empty result from either
                // checked stack fails it.
                for (int seed = 0; seed < 32; seed++) {
                    MerchantOffer offer = VillageTrades.offer(entry, level, new Random(seed));
                    if (offer.func_222200_d().func_190926_b() || offer.func_222218_a().func_190926_b()) throw new IllegalStateException("Empty village offer");
                }
                offers++;
            }
        }
        // Ten levels means five per profession, with both professions run.
        LogManager.getLogger().info("Verified Hedge Witch/Alchemist workstations and {} trade definitions across ten levels", offers);
    }
}
