/*
 * Helpers for a potion being consumed from the hand and for dropping part of a slot's stack.
 */
package com.fenlelin.potion;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraft.item.PotionItem;

public final class BrewEquipment {
    public interface Slot{ItemStack get();void set(ItemStack stack);}
    public static boolean consumingPotion(boolean using,ItemStack active,ItemStack held){return using&&active==held&&held.func_77973_b() instanceof PotionItem;}
    public static boolean drop(Slot slot,int count,Predicate<ItemStack> publish){
        // Writes the remainder to the slot first and restores the original copy unless publish
        // accepts. For example, 5 items with count 3 leave 2, or 5 again if publish returns false
        // or throws.
        ItemStack original=slot.get().func_77946_l();if(original.func_190926_b()||count<=0)return false;ItemStack rest=original.func_77946_l();ItemStack removed=rest.func_77979_a(Math.min(count,rest.func_190916_E()));slot.set(rest);boolean accepted=false;try{accepted=publish.test(removed);return accepted;}finally{if(!accepted)slot.set(original);}}
    private BrewEquipment(){}
}
