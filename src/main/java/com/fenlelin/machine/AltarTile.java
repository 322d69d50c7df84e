/*
 * Runs a multi-block altar whose magic power pool is sized by the plants found in a 32-block cube
 * around it and by upgrade items or blocks standing on its footprint. Each server tick checks that
 * the footprint is still whole, scans 64 cube positions (the whole cube on the first tick),
 * charges grimoires every 100 ticks, and every 20 ticks refreshes upgrades and regenerates power.
 * Other code finds an altar with nearest() and takes power through tryDrainMagic(). When the
 * structure breaks, dismantle() gives back the carpet and resets every remaining altar block.
 */
package com.fenlelin.machine;

import com.fenlelin.block.CandleBlock;
import com.fenlelin.block.GobletBlock;
import com.fenlelin.block.WitchesAltarBlock;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.registry.ModBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.AbstractSkullBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CarpetBlock;
import net.minecraft.block.FlowerPotBlock;
import net.minecraft.block.IGrowable;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.Constants;

public final class AltarTile extends TileEntity implements ITickableTileEntity, MagicPowerSource {
    /**
     * origin is the footprint corner with the lowest x and z, and width and depth are its extents;
     * every footprint loop and contains() spans origin to origin plus (width-1, 0, depth-1).
     */
    private BlockPos origin;
    private int width;
    private int depth;
    private int power;
    private int capacity;
    private int baseCapacity;
    /**
     * cursor, scannedCapacity and plants hold the state of the running sweep; baseCapacity only
     * takes the new total when a sweep ends.
     */
    private int cursor;
    private int scannedCapacity;
    /**
     * Starts at 8, the value a refresh gives with a gain of 1 and no blessed stone.
     */
    private int regeneration = 8;
    private boolean dismantling;
    private boolean initialScan = true;
    /**
     * Holds a single carpet item while the altar stands; recolor() and dismantle() give it back.
     */
    private ItemStack carpet = ItemStack.field_190927_a;
    private final Map<Block, Integer> plants = new HashMap<>();

    public AltarTile() {super(ModMachines.ALTAR.get());}

    public void initialize(BlockPos pos, int w, int d, ItemStack cloth) {
        origin = pos.func_185334_h();
        width = w;
        depth = d;
        // The stored carpet always has a count of 1, whatever size of stack was passed in.
        carpet = cloth.func_77946_l();
        carpet.func_190920_e(1);
        func_70296_d();
    }

    public int getPower() {return power;}

    public int getCapacity() {return capacity;}

    public int getRegeneration() {return regeneration;}

    /**
     * Returns false and changes nothing when the altar is not intact, the item is not a carpet
     * block item, or the altar already has that color.
     */
    public boolean recolor(ItemStack replacement) {
        if (!intact() || !(replacement.func_77973_b() instanceof BlockItem))
            return false;
        final var block = ((BlockItem) replacement.func_77973_b()).func_179223_d();
        if (!(block instanceof CarpetBlock))
            return false;

        // The value read from the carpet block plus one, so 0 stays free for the reset state that
        // dismantle() writes.
        final var color = ((CarpetBlock) block).func_196547_d().func_196059_a() + 1;
        if (func_195044_w().func_177229_b(WitchesAltarBlock.COLOR) == color)
            return false;

        final var previous = carpet;
        carpet = replacement.func_77946_l();
        carpet.func_190920_e(1);

        // The new COLOR is written to every footprint block, so all parts of the altar always show
        // the same color.
        for (final var p : BlockPos.func_218278_a(origin, origin.func_177982_a(width - 1, 0, depth - 1)))
            field_145850_b.func_180501_a(p, field_145850_b.func_180495_p(p).func_206870_a(WitchesAltarBlock.COLOR, color), Constants.BlockFlags.DEFAULT);

        // The previous carpet goes out at this tile's position before the change is saved, so no
        // carpet is lost.
        Block.func_180635_a(field_145850_b, field_174879_c, previous);
        func_70296_d();
        return true;
    }

    /**
     * Each of the four slots (cup, pentacle, wand, sword) takes only the first match found in
     * footprint order. At each position a placed upgrade item is checked before the block-based
     * alternatives.
     */
    private void refreshUpgrades() {
        var cup = false;
        var pentacle = false;
        var wand = false;
        var sword = false;
        var blessed = false;

        var gain = 1;
        var bonus = 0;
        var multiplier = 1.0;

        for (final var p : BlockPos.func_218278_a(origin, origin.func_177982_a(width - 1, 0, depth - 1))) {
            // Upgrades are read from the block one above each footprint position.
            final var block = field_145850_b.func_180495_p(p.func_177984_a()).func_177230_c();

            if (block == ModBlocks.BLESSED_STONE.get())
                blessed = true;

            final var placed = field_145850_b.func_175625_s(p.func_177984_a());
            if (placed instanceof PlacedItemTile) {
                final var upgrade = AltarItemUpgrades.get(((PlacedItemTile) placed).getItem());
                if (upgrade != null)
                    switch (upgrade.kind) {
                        case CUP:
                            if (!cup) {
                                multiplier *= upgrade.multiplier;
                                gain += upgrade.gain;
                                cup = true;
                            }
                            break;
                        case PENTACLE:
                            if (!pentacle) {
                                gain += upgrade.gain;
                                pentacle = true;
                            }
                            break;
                        case SWORD:
                            if (!sword) {
                                multiplier *= upgrade.multiplier;
                                sword = true;
                            }
                            break;
                        case WAND:
                            if (!wand) {
                                bonus = upgrade.bonus;
                                wand = true;
                            }
                            break;
                        default:
                            break;
                    }
            }

            // A flower pot fills the cup slot when no cup was found. A filled pot adds 1 to gain
            // and multiplies by 1.1; an empty one only multiplies by 1.05.
            if (!cup && block instanceof FlowerPotBlock) {
                final var filled = ((FlowerPotBlock) block).func_220276_d() != Blocks.field_150350_a;
                gain += filled ? 1 : 0;
                multiplier *= filled ? 1.1 : 1.05;
                cup = true;
            }
            if (!cup && block instanceof GobletBlock) {
                final var filled = ((GobletBlock) block).isFilled();
                gain += filled ? 1 : 0;
                multiplier *= filled ? 1.2 : 1.075;
                cup = true;
            }

            if (!pentacle && placed instanceof StatueTile) {
                gain += 2;
                pentacle = true;
            }
            if (!pentacle && block instanceof AbstractSkullBlock) {
                // Gives 6, 2 or 1 to gain depending on which skull block stands there.
                gain += block == Blocks.field_196716_eW || block == Blocks.field_196715_eV ? 6 :
                        block == Blocks.field_196705_eO || block == Blocks.field_196704_eN ? 2 :
                                1;
                pentacle = true;
            }

            // The wand slot sets a flat bonus on capacity rather than adding to it, so only one
            // bonus source ever counts.
            if (!wand) {
                if (block instanceof CandleBlock) {
                    bonus = ((CandleBlock) block).altarBonus();
                    wand = true;
                }
                if (block == Blocks.field_150429_aA || block == Blocks.field_196677_cy) {
                    bonus = 70;
                    wand = true;
                } else if (block == Blocks.field_150478_aa || block == Blocks.field_196591_bQ) {
                    bonus = 67;
                    wand = true;
                } else if (block == Blocks.field_185764_cQ) {
                    bonus = 84;
                    wand = true;
                }
            }
        }

        // Example: baseCapacity 100, wand bonus 70 and a filled goblet give (100 + 70) × 1.2 = 204
        // capacity, and gain 1 + 1 = 2 gives regeneration 16. A blessed stone anywhere on top
        // overrides both with Short.MAX_VALUE.
        final var nextCapacity = blessed ? Short.MAX_VALUE : (int) ((baseCapacity + bonus) * multiplier);
        final var nextRegeneration = (blessed ? Short.MAX_VALUE : gain) * 8;
        if (capacity != nextCapacity || regeneration != nextRegeneration) {
            capacity = nextCapacity;
            regeneration = nextRegeneration;
            // Power is clamped when capacity drops, so power never stays above capacity.
            power = Math.min(power, capacity);
            func_70296_d();
        }
    }

    /**
     * True only for positions on the footprint's layer inside the width-by-depth rectangle; always
     * false before initialize() or a load has set origin.
     */
    public boolean contains(BlockPos pos) {
        return origin != null && pos.func_177956_o() == origin.func_177956_o() &&
                pos.func_177958_n() >= origin.func_177958_n() && pos.func_177958_n() < origin.func_177958_n() + width &&
                pos.func_177952_p() >= origin.func_177952_p() && pos.func_177952_p() < origin.func_177952_p() + depth;
    }

    public boolean intact() {
        // Only 3×2 and 2×3 footprints count as an altar.
        if (field_145850_b == null || origin == null || dismantling || !(width == 3 && depth == 2 || width == 2 && depth == 3))
            return false;

        for (final var p : BlockPos.func_218278_a(origin, origin.func_177982_a(width - 1, 0, depth - 1)))
            if (!field_145850_b.func_175667_e(p))
                return false;
            else {
                final var state = field_145850_b.func_180495_p(p);
                // Every footprint block must match this tile's block and be a WitchesAltarBlock,
                // with TYPE 2 at this tile's own position and 1 everywhere else; an unloaded
                // position also fails the check.
                if (!state.func_203425_a(func_195044_w().func_177230_c()) || !(state.func_177230_c() instanceof WitchesAltarBlock) ||
                        state.func_177229_b(WitchesAltarBlock.TYPE) != (p.equals(field_174879_c) ? 2 : 1))
                    return false;
            }

        return true;
    }

    /**
     * removed names a position to leave untouched; null resets every loaded footprint block.
     */
    public void dismantle(BlockPos removed) {
        if (dismantling || origin == null || field_145850_b == null) return;

        // The flag is set before any block changes, so a second call, during the loop or later,
        // returns at once and intact() reports false from then on.
        dismantling = true;
        power = 0;

        Block.func_180635_a(field_145850_b, field_174879_c, carpet);
        // Emptied right after it is given out, so the carpet can't be given out twice.
        carpet = ItemStack.field_190927_a;

        for (final var p : BlockPos.func_218278_a(origin, origin.func_177982_a(width - 1, 0, depth - 1))) {
            if (p.equals(removed)) continue;
            if (!field_145850_b.func_175667_e(p)) continue;

            final var state = field_145850_b.func_180495_p(p);
            if (state.func_177230_c() instanceof WitchesAltarBlock)
                field_145850_b.func_180501_a(p, state.func_206870_a(WitchesAltarBlock.TYPE, 0).func_206870_a(WitchesAltarBlock.COLOR, 0), Constants.BlockFlags.DEFAULT);
        }

        func_70296_d();
    }

    @Override
    public boolean tryDrainMagic(int amount) {
        // All or nothing: a request larger than the stored power drains nothing. An amount of 0
        // succeeds whenever the other checks pass.
        if (amount < 0 || field_145850_b == null || field_145850_b.field_72995_K || !intact() || power < amount)
            return false;
        power -= amount;
        func_70296_d();
        return true;
    }

    private void scan(int count) {
        // One step per position; the 15-bit cursor visits 32768 positions per sweep.
        for (var i = 0; i < count; i++) {
            // The cursor packs x, y and z offsets into 5 bits each, covering a 32-block cube around the altar.
            final var p = field_174879_c.func_177982_a((cursor & 31) - 15, (cursor >> 5 & 31) - 15, (cursor >> 10 & 31) - 15);

            if (field_145850_b.func_175667_e(p)) {
                final var state = field_145850_b.func_180495_p(p);
                final var block = state.func_177230_c();
                if (block != Blocks.field_196658_i && (
                        block instanceof IGrowable ||
                                block instanceof IPlantable ||
                                state.func_235714_a_(BlockTags.field_200031_h) ||
                                state.func_235714_a_(BlockTags.field_206952_E) ||
                                block == Blocks.field_150440_ba ||
                                block == Blocks.field_150423_aK)) {
                    final var seen = plants.getOrDefault(block, 0);
                    // Each kind of plant counts at most four times the number of distinct kinds
                    // seen so far. Example: with one kind seen, its counts stop at 4; once a
                    // second kind appears, both may reach 8.
                    if (plants.isEmpty() || seen < 4 * plants.size()) {
                        plants.put(block, seen + 1);
                        scannedCapacity++;
                    }
                }
            }

            // At 32768 the sweep is complete: the total becomes baseCapacity, upgrades are
            // recomputed, placed grimoires are charged, and the sweep state starts over.
            if (++cursor == Short.MAX_VALUE + 1) {
                baseCapacity = scannedCapacity;
                refreshUpgrades();
                chargePlacedGrimoires();
                cursor = 0;
                scannedCapacity = 0;
                plants.clear();
                func_70296_d();
            }
        }
    }

    @Override
    public void func_73660_a() {
        // Runs only on the server side, and only once origin is known.
        if (field_145850_b == null || field_145850_b.field_72995_K || origin == null) return;

        // Waits while either far corner of the footprint is unloaded, so a half-loaded altar is
        // neither checked nor dismantled.
        if (!field_145850_b.func_175667_e(origin) || !field_145850_b.func_175667_e(origin.func_177982_a(width - 1, 0, depth - 1)))
            return;

        if (!intact()) {
            dismantle(null);
            return;
        }

        // The first tick scans the whole cube so capacity is ready at once; after that each sweep
        // takes 32768 / 64 = 512 ticks.
        scan(initialScan ? Short.MAX_VALUE + 1 : 64);
        initialScan = false;

        if (field_145850_b.func_82737_E() % 100 == 0)
            chargeCarriedGrimoires();

        if (field_145850_b.func_82737_E() % 20 == 0) {
            refreshUpgrades();
            if (power < capacity) {
                // Example: power 190, capacity 200, regeneration 16 gives 200, not 206.
                power = Math.min(capacity, power + regeneration);
                func_70296_d();
            }
        }
    }

    /**
     * Returns the intact altar with the smallest func_177951_i value among those inRange of pos,
     * or null if there is none.
     */
    public static AltarTile nearest(ServerWorld world, BlockPos pos) {
        AltarTile best = null;
        var distance = Double.MAX_VALUE;
        // The chunk range covers MAX_DISTANCE blocks either side of pos; for x = 0 that is chunks
        // (-24 >> 4) = -2 to (24 >> 4) = 1. Chunks for which func_225313_a returns null are
        // skipped.
        for (var x = (pos.func_177958_n() - MAX_DISTANCE) >> 4; x <= (pos.func_177958_n() + MAX_DISTANCE) >> 4; x++)
            for (var z = (pos.func_177952_p() - MAX_DISTANCE) >> 4; z <= (pos.func_177952_p() + MAX_DISTANCE) >> 4; z++) {
                final var chunk = world.func_72863_F().func_225313_a(x, z);
                if (chunk == null) continue;

                for (final var tile : chunk.func_177434_r().values())
                    if (tile instanceof AltarTile) {
                        final var p = tile.func_174877_v();
                        final var d = p.func_177951_i(pos);
                        if (inRange(p, pos) && d < distance && ((AltarTile) tile).intact()) {
                            best = (AltarTile) tile;
                            distance = d;
                        }
                    }
            }
        return best;
    }

    private void chargeCarriedGrimoires() {
        // Each player in the box charges at most one grimoire per call: the slot loop stops at the
        // first charge that succeeds.
        for (final var player : field_145850_b.func_217357_a(PlayerEntity.class, new AxisAlignedBB(field_174879_c).func_186662_g(25))) {
            for (var slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++)
                if (GrimoireMagiaItem.charge(player.field_71071_by.func_70301_a(slot), this, 50, 25)) {
                    player.field_71071_by.func_70296_d();
                    break;
                }
        }
    }

    private void chargePlacedGrimoires() {
        // Grimoires standing on the footprint are charged once per finished sweep, and the stack
        // is written back only when charge() reports success.
        for (final var pos : BlockPos.func_218278_a(origin, origin.func_177982_a(width - 1, 0, depth - 1))) {
            final var tile = field_145850_b.func_175625_s(pos.func_177984_a());
            if (tile instanceof PlacedItemTile) {
                final var stack = ((PlacedItemTile) tile).getItem();
                if (GrimoireMagiaItem.charge(stack, this, 100, 25))
                    ((PlacedItemTile) tile).setItem(stack);
            }
        }
    }

    /**
     * A cube test: each axis may differ by at most MAX_DISTANCE, so diagonal distances up to about
     * 41.6 blocks still count.
     */
    public static boolean inRange(BlockPos a, BlockPos b) {
        return Math.abs(a.func_177958_n() - b.func_177958_n()) <= MAX_DISTANCE &&
                Math.abs(a.func_177956_o() - b.func_177956_o()) <= MAX_DISTANCE &&
                Math.abs(a.func_177952_p() - b.func_177952_p()) <= MAX_DISTANCE;
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        // Origin is written only when set, so a load can tell an altar that was never initialized.
        if (origin != null)
            tag.func_74772_a("Origin", origin.func_218275_a());
        tag.func_74768_a("Width", width);
        tag.func_74768_a("Depth", depth);
        tag.func_74768_a("Power", power);
        tag.func_74768_a("Capacity", capacity);
        tag.func_74768_a("BaseCapacity", baseCapacity);
        tag.func_218657_a("Carpet", carpet.func_77955_b(new CompoundNBT()));
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        origin = tag.func_74764_b("Origin") ? BlockPos.func_218283_e(tag.func_74763_f("Origin")) : null;
        width = tag.func_74762_e("Width");
        depth = tag.func_74762_e("Depth");
        // Capacity and baseCapacity are clamped at 0, and power is kept within 0 to capacity.
        capacity = Math.max(0, tag.func_74762_e("Capacity"));
        baseCapacity = Math.max(0, tag.func_74762_e("BaseCapacity"));
        power = Math.max(0, Math.min(capacity, tag.func_74762_e("Power")));
        carpet = ItemStack.func_199557_a(tag.func_74775_l("Carpet"));
        // Sweep progress and regeneration are not saved, so after a load the first tick repeats
        // the full scan and the next refresh recomputes regeneration.
        initialScan = true;
        cursor = 0;
        scannedCapacity = 0;
        plants.clear();
    }

    /**
     * Range in blocks on each axis for inRange() and the chunk search in nearest().
     */
    private static final int MAX_DISTANCE = 24;
}
