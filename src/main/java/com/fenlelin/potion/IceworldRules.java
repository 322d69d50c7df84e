/*
 * Holds the Iceworld rules apart from world access: which effects an entity gets, which state a
 * block becomes, and a startup check on the block mapping. replacement returns null for no change
 * and reads mod blocks only through the lookup function it is given, the same kind
 * validateMappings takes. validateMappings fails fast when a mapped block is absent or lacks a
 * property of a representative source block. change hands the hooks IceworldEffect builds to
 * TerrainBrewChange.apply.
 */
package com.fenlelin.potion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractFireBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.IceBlock;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.WallBlock;
import net.minecraft.item.DyeColor;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.state.Property;
import net.minecraft.state.properties.SlabType;
import net.minecraft.util.ResourceLocation;

public final class IceworldRules {
    /**
     * Adds nothing to TerrainBrewChange.Target; the type only names the hooks that change accepts.
     */
    public interface Change extends TerrainBrewChange.Target {}

    /**
     * Every entity except a polar bear gets two effects, each lasting 300 ticks at amplifier 2.
     */
    public static List<EffectInstance> effects(boolean polarBear) {
        return polarBear
                ? Collections.emptyList()
                : Arrays.asList(
                new EffectInstance(Effects.field_76421_d, 300, 2),
                new EffectInstance(Effects.field_76419_f, 300, 2)
        );
    }

    public static boolean change(Change change) {
        return TerrainBrewChange.apply(change);
    }

    /**
     * Steps run in order and the first match decides: states with a tile entity never change,
     * fire-type blocks are cleared whether exposed or not, and every other case needs
     * exposedIceTarget. A block that matches no branch, or whose target is missing or equal to
     * itself, yields null.
     */
    @Nullable
    public static BlockState replacement(
        BlockState state,
        boolean exposedIceTarget,
        boolean logTag,
        Function<ResourceLocation, Block> mod
    ) {
        if (state.hasTileEntity()) return null;

        Block source = state.func_177230_c();
        if (source instanceof AbstractFireBlock) return Blocks.field_150350_a.func_176223_P();
        if (!exposedIceTarget) return null;

        // name is non-empty only for fenlelin blocks, so the name.equals checks never match
        // blocks from other namespaces.
        String name = local(source);
        String mapped = null;
        Block target = null;
        boolean doubleSlab = false;
        if (source == Blocks.field_150348_b || source == Blocks.field_196650_c || source == Blocks.field_196652_d
                || source == Blocks.field_196654_e || source == Blocks.field_196655_f
                || source == Blocks.field_196656_g || source == Blocks.field_196657_h
                || source == Blocks.field_150424_aL || source instanceof LeavesBlock) {
            mapped = "perpetual_ice";
        } else if (source == Blocks.field_150355_j) {
            // Water freezes only when its fluid state passes this check; otherwise it is left as
            // it is.
            if (!state.func_204520_s().func_206889_d()) return null;
            target = Blocks.field_150432_aD;
        } else if (source instanceof IceBlock || logTag) target = Blocks.field_150403_cj;
        else if (source == Blocks.field_196696_di || source == Blocks.field_196700_dk
                || source == Blocks.field_196698_dj || source == Blocks.field_196702_dl
                || source == Blocks.field_196653_dH || source == Blocks.field_196817_hS || name.equals("scorned_bricks")) {
            mapped = "embittered_bricks";
        } else if (source instanceof FenceBlock) mapped = "perpetual_ice_fence";
        else if (source instanceof WallBlock) mapped = "embittered_brick_wall";
        else if (name.equals("mossy_scorned_bricks")) mapped = "crying_scorned_bricks";
        else if (name.equals("mossy_scorned_brick_stairs")) mapped = "crying_scorned_brick_stairs";
        else if (name.equals("mossy_scorned_brick_slab")) mapped = "crying_scorned_brick_slab";
        else if (source == Blocks.field_196579_bG || source == Blocks.field_196580_bH
                || source == Blocks.field_196582_bJ || source == Blocks.field_196581_bI) {
            // These four sources map to the slab block but set doubleSlab, so the result is forced
            // to the double slab type further down.
            mapped = "embittered_bricks_slab";
            doubleSlab = true;
        } else if (source == Blocks.field_222401_hJ || source == Blocks.field_196640_bx
                || source == Blocks.field_196643_by || source == Blocks.field_196646_bz
                || source == Blocks.field_196571_bA || source == Blocks.field_196573_bB
                || source == Blocks.field_196575_bC || source == Blocks.field_196576_bD
                || source == Blocks.field_196578_bE || name.equals("scorned_bricks_slab")) {
            mapped = "embittered_bricks_slab";
        } else if (source == Blocks.field_150390_bg || name.equals("scorned_brick_stairs")) {
            mapped = "embittered_brick_stairs";
        } else {
            // Only blocks in the minecraft namespace reach the wool test, which compares the path
            // with each dye color's string plus _wool; any match maps to one fixed block.
            ResourceLocation id = source.getRegistryName();
            if (id == null || !id.func_110624_b().equals("minecraft")) return null;
            for (DyeColor dye : DyeColor.values()) {
                if (id.func_110623_a().equals(dye.func_176762_d() + "_wool")) target = Blocks.field_196559_aO;
            }
        }

        // Mod targets are looked up by name in the fenlelin namespace; a null result, or the same
        // block that fire is replaced with, counts as absent and leaves the block alone.
        if (mapped != null) {
            target = mod.apply(new ResourceLocation("fenlelin", mapped));
            if (target == null || target == Blocks.field_150350_a) return null;
        }

        // An equal target and source yields null, so a block already in its target form is not
        // rewritten.
        if (target == null || target == source) return null;
        // The source's properties are carried onto the target's default state by
        // SporeCloudRules.copyProperties.
        BlockState result = SporeCloudRules.copyProperties(state, target.func_176223_P());
        if (doubleSlab) {
            // A target with no slab type property yields null instead of a single slab.
            if (!result.func_235901_b_(SlabBlock.field_196505_a)) return null;
            result = result.func_206870_a(SlabBlock.field_196505_a, SlabType.DOUBLE);
        }
        return result;
    }

    private static String local(Block block) {
        ResourceLocation id = block.getRegistryName();
        // An unregistered block also gives an empty string.
        return id != null && id.func_110624_b().equals("fenlelin") ? id.func_110623_a() : "";
    }

    /**
     * names and sources are parallel: entry i pairs a mapped name with a source block whose
     * default state lists the properties the target must also have, so sources needs at least as
     * many entries as names. The first missing block or property throws IllegalStateException.
     */
    public static void validateMappings(Function<ResourceLocation, Block> mod) {
        String[] names = {
            "perpetual_ice", "embittered_bricks", "perpetual_ice_fence", "embittered_brick_wall",
            "crying_scorned_bricks", "crying_scorned_brick_stairs",
            "crying_scorned_brick_slab", "embittered_bricks_slab",
            "embittered_brick_stairs"
        };
        Block[] sources = {
            Blocks.field_150348_b, Blocks.field_150348_b, Blocks.field_180407_aO,
            Blocks.field_150463_bK, Blocks.field_150348_b, Blocks.field_150390_bg,
            Blocks.field_196573_bB, Blocks.field_196573_bB, Blocks.field_150390_bg
        };
        for (int i = 0; i < names.length; i++) {
            Block target = mod.apply(new ResourceLocation("fenlelin", names[i]));
            if (target == null || target == Blocks.field_150350_a) {
                throw new IllegalStateException("Missing Iceworld mapping " + names[i]);
            }
            for (Property<?> property : sources[i].func_176223_P().func_235904_r_()) {
                if (!target.func_176223_P().func_235901_b_(property)) {
                    throw new IllegalStateException("Lost Iceworld property " + property);
                }
            }
        }
    }

    /**
     * No instances: the constructor is private and all members are static.
     */
    private IceworldRules() {}
}
