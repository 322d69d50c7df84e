/*
 * Keeps a one-time binding of a block position and dimension in a waystone's tag and shows it
 * through tooltip and glint. Reads go through dimension then location, each giving null for
 * missing, malformed or out-of-range data. bind and the use handler refuse stacks already holding
 * a location, and afterUse applies the three-use damage budget.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class WaystoneItem extends Item {
    public WaystoneItem() { super(new Properties().func_200918_c(3).func_200916_a(ModItems.TAB)); }
    /**
     * Y must be 0 to 255 and X and Z from -30,000,000 inclusive to 30,000,000 exclusive; e.g. (5,
     * 256, 5) is rejected.
     */
    public static boolean validPosition(BlockPos pos) { return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && pos.func_177958_n() >= -30_000_000 && pos.func_177958_n() < 30_000_000 && pos.func_177952_p() >= -30_000_000 && pos.func_177952_p() < 30_000_000; }
    /**
     * An empty or unparseable dimension string gives null, making the whole stack read as unbound.
     */
    public static ResourceLocation dimension(ItemStack stack) { if (!(stack.func_77973_b() instanceof WaystoneItem) || !stack.func_77942_o() || !stack.func_77978_p().func_150297_b("dimension", Constants.NBT.TAG_STRING)) return null; String value = stack.func_77978_p().func_74779_i("dimension"); return value.isEmpty() ? null : ResourceLocation.func_208304_a(value); }
    public static BlockPos location(ItemStack stack) { if (dimension(stack) == null || !stack.func_77978_p().func_150297_b("location", Constants.NBT.TAG_LONG)) return null; BlockPos pos = BlockPos.func_218283_e(stack.func_77978_p().func_74763_f("location")); return validPosition(pos) ? pos : null; }
    /**
     * Stores the position as a packed long and the dimension as its string form; returns false
     * with no change for other items, bad input or an existing location.
     */
    public static boolean bind(ItemStack stack, BlockPos pos, ResourceLocation world) { if (!(stack.func_77973_b() instanceof WaystoneItem) || !validPosition(pos) || world == null || (stack.func_77942_o() && stack.func_77978_p().func_74764_b("location"))) return false; stack.func_196082_o().func_74772_a("location", pos.func_218275_a()); stack.func_77978_p().func_74778_a("dimension", world.toString()); return true; }
    /**
     * Works on a copy: an unbound or spent copy gives an empty stack, creative keeps the damage,
     * otherwise damage 0 becomes 1, 1 becomes 2, and 2 gives an empty stack.
     */
    public static ItemStack afterUse(ItemStack stack, boolean creative) { ItemStack copy = stack.func_77946_l(); if (location(copy) == null || copy.func_77952_i() >= 3) return ItemStack.field_190927_a; if (!creative) { int damage = copy.func_77952_i() + 1; if (damage >= 3) return ItemStack.field_190927_a; copy.func_196085_b(damage); } return copy; }
    /**
     * Binds to the block beside the clicked face, only where the player may edit; the tag is
     * written on the server while the client just returns the sided success.
     */
    @Override public ActionResultType func_195939_a(ItemUseContext context) { PlayerEntity player = context.func_195999_j(); World world = context.func_195991_k(); BlockPos pos = context.func_195995_a().func_177972_a(context.func_196000_l()); ItemStack stack = context.func_195996_i(); if (player == null || !player.field_71075_bZ.field_75099_e || !world.func_175660_a(player, context.func_195995_a()) || !player.func_175151_a(pos, context.func_196000_l(), stack) || !validPosition(pos) || (stack.func_77942_o() && stack.func_77978_p().func_74764_b("location"))) return ActionResultType.PASS; if (!world.field_72995_K) bind(stack, pos, world.func_234923_W_().func_240901_a_()); return ActionResultType.func_233537_a_(world.field_72995_K); }
    @Override public boolean func_77636_d(ItemStack stack) { return location(stack) != null || super.func_77636_d(stack); }
    /**
     * A non-null location implies a non-null dimension, so this toString is reached only for bound
     * stacks.
     */
    @Override public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flags) { BlockPos pos = location(stack); if (pos == null) tooltip.add(new TranslationTextComponent("tooltip.fenlelin.waystone.unbound")); else tooltip.add(new TranslationTextComponent("tooltip.fenlelin.waystone", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), dimension(stack).toString())); }
}
