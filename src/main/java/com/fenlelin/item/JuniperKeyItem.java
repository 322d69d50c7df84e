/*
 * Keys that bind to a lock position in a dimension. Each binding is an NBT compound with a
 * dimension string and a location packed into a long. A plain key keeps one binding in its root
 * tag, while a ring keeps a Keys list of such compounds. bindings reads either form into copies,
 * opens tests those copies against a place, and combine merges the bindings of many stacks into
 * one new stack with de-duplicated Keys. Only a non-ring, still unbound key can be bound: the user
 * must be a player for whom func_184812_l_ holds, and JuniperLocks.lock must accept the block.
 */
package com.fenlelin.item;

import com.fenlelin.block.JuniperLocks;
import com.fenlelin.registry.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class JuniperKeyItem extends Item {
    private final boolean ring;

    public JuniperKeyItem(boolean ring) {
        super(new Properties().func_200916_a(ModItems.TAB));
        this.ring = ring;
    }

    public boolean ring() {
        return ring;
    }

    /**
     * The location is packed with func_218275_a into one long; matches compares it raw, and
     * combine and the tooltip unpack it with func_218283_e.
     */
    public static CompoundNBT binding(ResourceLocation dimension, BlockPos location) {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("dimension", dimension.toString());
        tag.func_74772_a("location", location.func_218275_a());
        return tag;
    }

    /**
     * Requires a long location, a string dimension, and a dimension that func_208304_a parses to
     * non-null; any other keys in the tag are ignored.
     */
    public static boolean valid(CompoundNBT tag) {
        return tag.func_150297_b("location", Constants.NBT.TAG_LONG) && tag.func_150297_b("dimension", Constants.NBT.TAG_STRING)
                && ResourceLocation.func_208304_a(tag.func_74779_i("dimension")) != null;
    }

    /**
     * Compares the dimension text and the packed long directly, so the same position in another
     * dimension does not match.
     */
    public static boolean matches(CompoundNBT tag, ResourceLocation dimension, BlockPos location) {
        return valid(tag) && tag.func_74779_i("dimension").equals(dimension.toString())
                && tag.func_74763_f("location") == location.func_218275_a();
    }

    public static List<CompoundNBT> bindings(ItemStack stack) {
        List<CompoundNBT> result = new ArrayList<>();
        // Items that aren't keys, and stacks without a tag, give an empty list, never null.
        if (!(stack.func_77973_b() instanceof JuniperKeyItem) || !stack.func_77942_o()) return result;
        if (((JuniperKeyItem) stack.func_77973_b()).ring) {
            // func_150295_c is asked only for compound entries, so the cast below holds; invalid
            // entries are skipped without notice.
            for (INBT entry : stack.func_77978_p().func_150295_c("Keys", Constants.NBT.TAG_COMPOUND)) {
                CompoundNBT key = (CompoundNBT) entry;
                // Copies are returned, so callers that edit them don't change the stack's tag.
                if (valid(key)) result.add(key.func_74737_b());
            }
        } else if (valid(stack.func_77978_p())) {
            // For a plain key the whole root tag is the binding, so any other root keys come along
            // in the copy.
            result.add(stack.func_77978_p().func_74737_b());
        }
        return result;
    }

    public static boolean opens(ItemStack stack, ResourceLocation dimension, BlockPos location) {
        return bindings(stack).stream().anyMatch(key -> matches(key, dimension, location));
    }

    public static ItemStack combine(Item item, List<ItemStack> stacks) {
        // Rebuilding each binding through binding() drops extra keys, so the set compares only
        // dimension and location. CompoundNBT equality is by content, so two stacks bound to the
        // same lock give one entry, kept in first-seen order.
        Set<CompoundNBT> unique = new LinkedHashSet<>();
        for (ItemStack stack : stacks) {
            for (CompoundNBT key : bindings(stack)) {
                // Each key here already passed valid, so its dimension string parses.
                unique.add(binding(new ResourceLocation(key.func_74779_i("dimension")), BlockPos.func_218283_e(key.func_74763_f("location"))));
            }
        }
        ItemStack result = new ItemStack(item);
        ListNBT keys = new ListNBT();
        for (CompoundNBT key : unique) keys.add(key.func_74737_b());
        // Keys is written even when it is empty, so combining unbound stacks still gives a stack
        // with an empty list.
        result.func_196082_o().func_218657_a("Keys", keys);
        return result;
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        // The use is passed on for rings, for a missing player, for a player without
        // func_184812_l_, or for a block state that JuniperLocks.lock rejects.
        if (ring || context.func_195999_j() == null || !context.func_195999_j().func_184812_l_()
                || !JuniperLocks.lock(context.func_195991_k().func_180495_p(context.func_195995_a()))) return ActionResultType.PASS;
        // A plain key that already has a valid binding is never rebound.
        if (context.func_195996_i().func_77942_o() && valid(context.func_195996_i().func_77978_p())) return ActionResultType.PASS;
        if (!context.func_195991_k().field_72995_K) {
            // Stores the position JuniperLocks.base returns for the clicked one, not the clicked
            // position itself.
            CompoundNBT key = binding(context.func_195991_k().func_234923_W_().func_240901_a_(), JuniperLocks.base(context.func_195991_k(), context.func_195995_a()));
            // func_197643_a merges the binding into the existing root tag, keeping its other keys.
            context.func_195996_i().func_196082_o().func_197643_a(key);
        }
        // The tag is written only when field_72995_K is false, but the result is built from that
        // same flag on both sides.
        return ActionResultType.func_233537_a_(context.func_195991_k().field_72995_K);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        List<CompoundNBT> bindings = bindings(stack);
        // An unbound stack shows one line; each binding then adds a line with x, y, z and the
        // dimension text.
        if (bindings.isEmpty()) tooltip.add(new TranslationTextComponent("tooltip.fenlelin.juniper_key.unbound"));
        for (CompoundNBT binding : bindings) {
            BlockPos location = BlockPos.func_218283_e(binding.func_74763_f("location"));
            tooltip.add(new TranslationTextComponent("tooltip.fenlelin.juniper_key",
                    location.func_177958_n(), location.func_177956_o(), location.func_177952_p(), binding.func_74779_i("dimension")));
        }
    }
}
