package com.fenlelin.potion;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.IceBlock;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;

/**
 * Hellworld mapping rules with no world access of their own, the nether counterpart of
 * IceworldRules. Mod blocks come from the lookup function.
 */
public final class HellworldRules {
    /**
     * Keys and values are paths in the fenlelin namespace: the embittered family Iceworld makes
     * turns back into scorned bricks. Insertion order is kept and the map cannot be modified.
     */
    private static final Map<String, String> SCORNED;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("embittered_bricks", "scorned_bricks");
        map.put("cracked_embittered_bricks", "cracked_scorned_bricks");
        map.put("chiseled_embittered_bricks", "chiseled_scorned_bricks");
        map.put("embittered_brick_stairs", "scorned_brick_stairs");
        map.put("embittered_bricks_slab", "scorned_bricks_slab");
        map.put("embittered_brick_fence", "scorned_brick_fence");
        map.put("embittered_brick_wall", "scorned_brick_wall");
        SCORNED = Collections.unmodifiableMap(map);
    }

    /**
     * Only a living source of the exact type that is no child, not tamed, carries and rides
     * nothing, is not leashed and is not in a peaceful world converts.
     */
    public static boolean conversionCandidate(boolean alive, boolean exactType, boolean child, boolean tamed, boolean passenger, boolean vehicle, boolean leashed, boolean peaceful) {
        return alive && exactType && !child && !tamed && !passenger && !vehicle && !leashed && !peaceful;
    }

    @Nullable
    public static BlockState replacement(BlockState state, boolean selected, boolean logTag, boolean oreTag, Function<ResourceLocation, Block> lookup) {
        // Blocks with a tile entity are never replaced.
        if (state.hasTileEntity()) return null;

        Block source = state.func_177230_c();
        // Water, ice and snow vanish whether or not the position is selected, as they do in the
        // nether.
        if (source == Blocks.field_150355_j || source instanceof IceBlock || source == Blocks.field_150403_cj
                || source == Blocks.field_150433_aE || source == Blocks.field_196604_cC) {
            return Blocks.field_150350_a.func_176223_P();
        }
        if (!selected) return null;

        Block target = null;
        // The first matching branch wins, so the explicit blocks are tested before the two tags.
        if (source == Blocks.field_150348_b || source == Blocks.field_196650_c || source == Blocks.field_196652_d
                || source == Blocks.field_196654_e || source == Blocks.field_196655_f
                || source == Blocks.field_196656_g || source == Blocks.field_196657_h
                || source == Blocks.field_196658_i || source == Blocks.field_150346_d
                || source == Blocks.field_196660_k || source == Blocks.field_196661_l) {
            target = Blocks.field_150424_aL;
        } else if (source == Blocks.field_150354_m || source == Blocks.field_196611_F || source == Blocks.field_150351_n) {
            target = Blocks.field_150425_aM;
        } else if (source == Blocks.field_196696_di || source == Blocks.field_196700_dk
                || source == Blocks.field_196698_dj || source == Blocks.field_196702_dl) {
            target = Blocks.field_196653_dH;
        } else if (logTag) {
            target = Blocks.field_196814_hQ;
        } else if (oreTag) {
            target = Blocks.field_196766_fg;
        } else {
            ResourceLocation id = source.getRegistryName();
            // Only fenlelin blocks use SCORNED. A missing or air target gives no change.
            if (id == null || !id.func_110624_b().equals("fenlelin") || !SCORNED.containsKey(id.func_110623_a())) return null;
            target = lookup.apply(new ResourceLocation("fenlelin", SCORNED.get(id.func_110623_a())));
            if (target == null || target == Blocks.field_150350_a) return null;
        }

        // Returning null when the target equals the source lets callers skip a no-op write.
        if (target == source) return null;
        // The old state's properties are carried onto the target's default state.
        return SporeCloudRules.copyProperties(state, target.func_176223_P());
    }

    /**
     * Throws on the first mapping whose block is missing or air, or whose target lacks a source
     * property. Only default states are compared.
     */
    public static void validateMappings(Function<ResourceLocation, Block> lookup) {
        for (Map.Entry<String, String> entry : SCORNED.entrySet()) {
            Block before = lookup.apply(new ResourceLocation("fenlelin", entry.getKey()));
            Block after = lookup.apply(new ResourceLocation("fenlelin", entry.getValue()));
            if (before == null || after == null || before == Blocks.field_150350_a || after == Blocks.field_150350_a) {
                throw new IllegalStateException("Missing Hellworld mapping " + entry);
            }
            for (Property<?> property : before.func_176223_P().func_235904_r_()) {
                if (!after.func_176223_P().func_235901_b_(property)) throw new IllegalStateException("Lost Hellworld property " + property);
            }
        }
    }

    private HellworldRules() {}
}
