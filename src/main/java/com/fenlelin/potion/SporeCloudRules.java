/*
 * Maps a block state to the state a spore cloud leaves behind, or to null for no change.
 * replacement tries its rules in a fixed order: tile entities are excluded, then come fixed
 * vanilla swaps, then the fenlelin MOSSY table resolved through a supplied lookup, then
 * TallGrassBlock and FlowerBlock swaps, and finally three more vanilla blocks. For MOSSY results,
 * copyProperties carries over each property the target also has. validateMappings checks in
 * advance that every MOSSY pair resolves and loses no property.
 */
package com.fenlelin.potion;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowerBlock;
import net.minecraft.block.TallGrassBlock;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;

public final class SporeCloudRules {
    /**
     * Keys and values are paths in the fenlelin namespace. Insertion order is kept and the map
     * cannot be modified.
     */
    public static final Map<String, String> MOSSY;

    static {
        // LinkedHashMap keeps insertion order, so validateMappings walks the pairs in the order
        // added and throws on the first bad one.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("scorned_bricks", "mossy_scorned_bricks");
        map.put("scorned_bricks_slab", "mossy_scorned_brick_slab");

        // Adds three pairs, for example scorned_brick_wall to mossy_scorned_brick_wall, giving
        // five entries in all.
        for (String shape : new String[] {"stairs", "fence", "wall"}) {
            map.put("scorned_brick_" + shape, "mossy_scorned_brick_" + shape);
        }

        MOSSY = Collections.unmodifiableMap(map);
    }

    /**
     * Starts from target and overwrites each property that source has and target also has;
     * properties found on only one side are ignored, and a source with no properties returns
     * target unchanged.
     */
    public static BlockState copyProperties(BlockState source, BlockState target) {
        BlockState result = target;
        for (Property<?> property : source.func_235904_r_()) {
            if (target.func_235901_b_(property)) result = copy(source, result, property);
        }
        return result;
    }

    /**
     * Binding the wildcard Property<?> to a single T lets the value read from source be passed to
     * func_206870_a without an unchecked cast.
     */
    private static <T extends Comparable<T>> BlockState copy(BlockState source
                                                             , BlockState target
                                                             , Property<T> property) {
        return target.func_206870_a(property, source.func_177229_b(property));
    }

    @Nullable
    public static BlockState replacement(BlockState state
                                         , boolean red
                                         , Function<ResourceLocation, Block> lookup) {
        // States with a tile entity are never changed, and this is checked before any block rule.
        if (state.hasTileEntity()) return null;

        Block block = state.func_177230_c();
        // The fixed vanilla swaps are tested first, so they take precedence over every later rule.
        if (block == Blocks.field_150347_e) return Blocks.field_150341_Y.func_176223_P();
        if (block == Blocks.field_196696_di || block == Blocks.field_196700_dk || block == Blocks.field_196702_dl) return Blocks.field_196698_dj.func_176223_P();

        // A null registry name skips the MOSSY branch.
        ResourceLocation id = block.getRegistryName();

        // Only fenlelin blocks use MOSSY. A missing or air target yields null rather than air.
        if (id != null && id.func_110624_b().equals("fenlelin") && MOSSY.containsKey(id.func_110623_a())) {
            Block target = lookup.apply(new ResourceLocation("fenlelin", MOSSY.get(id.func_110623_a())));
            return target == null || target == Blocks.field_150350_a ? null : copyProperties(state, target.func_176223_P());
        }
        // Any other TallGrassBlock becomes field_196554_aH, but that block itself returns null
        // rather than being replaced by its own default.
        if (block instanceof TallGrassBlock) {
            return block == Blocks.field_196554_aH ? null : Blocks.field_196554_aH.func_176223_P();
        }
        // red true gives field_150337_Q and false gives field_150338_P.
        if (block instanceof FlowerBlock) {
            return (red ? Blocks.field_150337_Q : Blocks.field_150338_P).func_176223_P();
        }
        if (block == Blocks.field_150346_d || block == Blocks.field_196660_k || block == Blocks.field_196661_l) {
            return Blocks.field_150391_bh.func_176223_P();
        }

        return null;
    }

    /**
     * Compares default states only, and only for which properties are present, not their values.
     * It returns normally only if every MOSSY pair passes; otherwise it throws
     * IllegalStateException on the first missing or air block, or the first source property the
     * target lacks.
     */
    public static void validateMappings(Function<ResourceLocation, Block> lookup) {
        for (Map.Entry<String, String> entry : MOSSY.entrySet()) {
            Block before = lookup.apply(new ResourceLocation("fenlelin", entry.getKey()));
            Block after = lookup.apply(new ResourceLocation("fenlelin", entry.getValue()));

            if (before == null || after == null || before == Blocks.field_150350_a || after == Blocks.field_150350_a) {
                throw new IllegalStateException("Missing Spore Cloud mapping " + entry);
            }

            BlockState source = before.func_176223_P();
            BlockState target = after.func_176223_P();
            for (Property<?> property : source.func_235904_r_()) {
                if (!target.func_235901_b_(property)) throw new IllegalStateException("Lost Spore Cloud property " + property);
            }
        }
    }

    private SporeCloudRules() {}
}
