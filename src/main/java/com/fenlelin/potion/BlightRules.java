/*
 * Decides blight without world access: who is affected, for how long, which blocks change and how,
 * and the guarded mooshroom swap. Block work runs through Target callbacks, so the caller supplies
 * permission, freshness checks, loot and placement.
 */
package com.fenlelin.potion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.IGrowable;
import net.minecraft.block.LeavesBlock;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.item.ItemStack;

public final class BlightRules {
    public enum Action { NONE, SOIL, DESTROY }
    /**
     * UUIDs of sources being converted on this thread. The set is dropped once it is empty.
     */
    private static final ThreadLocal<Set<UUID>> CONVERTING = ThreadLocal.withInitial(HashSet::new);
    public static int duration(int amplifier){return 120*UtilityBrewEffect.level(amplifier);}
    public static boolean susceptible(CreatureAttribute type, boolean demon, boolean spirit){return type!=CreatureAttribute.field_223223_b_&&!demon&&!spirit;}
    /**
     * Blocks with a tile entity are left alone, and so is the very block that SOIL places. The six
     * listed blocks become SOIL, and leaves or IGrowable blocks become DESTROY.
     */
    public static Action action(BlockState state){if(state.hasTileEntity())return Action.NONE;Block b=state.func_177230_c();if(b==Blocks.field_196660_k)return Action.NONE;if(b==Blocks.field_150346_d||b==Blocks.field_196658_i||b==Blocks.field_196661_l||b==Blocks.field_150391_bh||b==Blocks.field_150458_ak||b==Blocks.field_185774_da)return Action.SOIL;return b instanceof LeavesBlock||b instanceof IGrowable?Action.DESTROY:Action.NONE;}
    public interface Target{boolean permitted();boolean unchanged();List<ItemStack> loot();boolean replace(BlockState replacement);void drop(ItemStack stack);}
    /**
     * Non-empty loot is copied before replace and dropped only after the replace succeeds, so a
     * failed replace yields no items. A destroyed block is replaced by the state from
     * before.func_204520_s().func_206883_i().
     */
    public static boolean apply(BlockState before,Target target){Action action=action(before);if(action==Action.NONE||!target.permitted()||!target.unchanged())return false;if(action==Action.SOIL)return target.replace(Blocks.field_196660_k.func_176223_P());List<ItemStack> drops=new ArrayList<>();for(ItemStack stack:target.loot())if(!stack.func_190926_b())drops.add(stack.func_77946_l());if(target.unchanged()&&target.replace(before.func_204520_s().func_206883_i())){for(ItemStack stack:drops)target.drop(stack);return true;}return false;}
    public static boolean conversionCandidate(boolean alive,boolean vanillaMooshroom,boolean passenger,boolean vehicle,boolean leashed){return alive&&vanillaMooshroom&&!passenger&&!vehicle&&!leashed;}
    /**
     * A UUID already in the set returns false; remove runs only when insert returns true.
     */
    public static boolean convert(UUID source,BooleanSupplier insert,Runnable remove){Set<UUID>active=CONVERTING.get();if(!active.add(source))return false;try{if(!insert.getAsBoolean())return false;remove.run();return true;}finally{active.remove(source);if(active.isEmpty())CONVERTING.remove();}}
    private BlightRules(){}
}
