/*
 * Holds the pure decisions behind ShadowPersonEntity: reading saved values with defaults, clamping
 * skins, rolling lifetimes, expiry and prey kinds, with no world access.
 */
package com.fenlelin.entity;

import net.minecraft.nbt.CompoundNBT;

public final class ShadowPersonRules {
    public static int savedLifetime(CompoundNBT tag, int initial) {
        // Type 99 matches any numeric tag; a negative saved value clamps to 0, so a spectral
        // entity expires on its next tick.
        return tag.func_150297_b("lifeTimeTick", 99) ? Math.max(0, tag.func_74762_e("lifeTimeTick")) : initial;
    }
    
    public static boolean savedSpectral(CompoundNBT tag) {
        
        // A missing byte key counts as spectral; a present key is read as stored.
        return tag.func_150297_b("spectral", 1) == false || tag.func_74767_n("spectral");
    }
    
    public static int skin(int skin) {
        
        return skin >= 0 && skin < 4 ? skin : 0;
    }
    
    public static int texture(int skin) {
        
        // Skins 0 and 2 map to 0, and 1 and 3 map to 1.
        return skin(skin) % 2;
    }
    
    public static int lifetime(int roll) {
        
        if (roll < 0 || roll > 30) {
            
            throw new IllegalArgumentException("Invalid Shadow Person lifetime roll");
        }
        
        // A roll of 0 gives 600 and a roll of 30 gives 1200.
        return 600 + 20 * roll;
    }
    
    public static boolean expired(boolean spectral, int remaining) {
        
        return spectral && remaining <= 0;
    }
    
    public static boolean eyes(boolean invisible, boolean baby) {
        
        return invisible == false && baby == false;
    }
    
    public static boolean prey(boolean player, boolean villager, boolean illager, boolean witch, boolean golem) {
        
        return player || villager || illager || witch || golem;
    }
    
    private ShadowPersonRules() {
    }
}
