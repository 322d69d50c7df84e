/*
 * Recolors dyeable armor and maps a colored block to the same family in another DyeColor, building
 * the result through SporeCloudRules.copyProperties.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.DyeColor;
import net.minecraft.item.IDyeableArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/**
 * Armor is dyed only if its item is both an ArmorItem and an IDyeableArmorItem; it returns true
 * only in that case.
 */
public final class ColorBrewRules {private static final String[]FAMILIES={"wool","carpet","terracotta","stained_glass","stained_glass_pane","concrete","concrete_powder"};public static boolean colorArmor(ItemStack stack,DyeColor color){if(!stack.func_190926_b()&&stack.func_77973_b()instanceof ArmorItem&&stack.func_77973_b() instanceof IDyeableArmorItem){((IDyeableArmorItem)stack.func_77973_b()).func_200885_a(stack,color.getColorValue());return true;}return false;}
    /**
     * Three specific blocks map straight to a family. Other blocks are matched by a
     * minecraft-namespace path of the form color_family, so red_wool with YELLOW looks up
     * yellow_wool. It returns null for tile entities, unmatched names, a lookup that gives
     * field_150350_a, or the same block.
     */
    @Nullable public static BlockState replacement(BlockState state,DyeColor color){if(state.hasTileEntity())return null;Block block=state.func_177230_c();String family=null;if(block==Blocks.field_150405_ch)family="terracotta";else if(block==Blocks.field_150359_w)family="stained_glass";else if(block==Blocks.field_150410_aZ)family="stained_glass_pane";else{ResourceLocation id=block.getRegistryName();if(id==null||!id.func_110624_b().equals("minecraft"))return null;for(DyeColor from:DyeColor.values())for(String candidate:FAMILIES)if(id.func_110623_a().equals(from.func_176762_d()+"_"+candidate))family=candidate;}if(family==null)return null;Block target=Registry.field_212618_g.func_82594_a(new ResourceLocation("minecraft",color.func_176762_d()+"_"+family));return target==Blocks.field_150350_a||target==block?null:SporeCloudRules.copyProperties(state,target.func_176223_P());}private ColorBrewRules(){}}
