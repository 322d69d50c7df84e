/*
 * Shared terrain helpers: a cube radius of 1 to 3 taken from the amplifier, the actor permission
 * test, a cube sweep and a once-per-tick stamp.
 */
package com.fenlelin.potion;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.util.Constants;

public final class BrewTerrain {
    public interface Terrain{boolean loaded(BlockPos pos);boolean insideBorder(BlockPos pos);boolean eligible(BlockPos pos);boolean mayEdit(BlockPos pos);boolean clear(BlockPos pos);}
    public static int radius(int amplifier){return Math.max(0,Math.min(2,amplifier))+1;}
    public static boolean actorAllowed(boolean sameWorld,boolean alive,boolean spectator,boolean mayBuild){return sameWorld&&alive&&!spectator&&mayBuild;}
    /**
     * Scans a cube of side 2r+1, which is 7 when the amplifier is 2 or more. It skips y outside
     * 0..255 and any position that fails a Terrain check, and counts successful clears.
     */
    public static int clear(BlockPos center,int amplifier,Terrain terrain){int changed=0;int r=radius(amplifier);for(BlockPos cursor:BlockPos.func_218278_a(center.func_177982_a(-r,-r,-r),center.func_177982_a(r,r,r))){BlockPos pos=cursor.func_185334_h();if(pos.func_177956_o()<0||pos.func_177956_o()>=256||!terrain.loaded(pos)||!terrain.insideBorder(pos)||!terrain.eligible(pos)||!terrain.mayEdit(pos))continue;if(terrain.clear(pos))changed++;}return changed;}
    /**
     * Returns false if the key already holds this tick as a long; otherwise it stores the tick, so
     * each key fires at most once per tick.
     */
    public static boolean cloudPulse(CompoundNBT data,String key,long tick){if(data.func_150297_b(key,Constants.NBT.TAG_LONG)&&data.func_74763_f(key)==tick)return false;data.func_74772_a(key,tick);return true;}
    private BrewTerrain(){}
}
