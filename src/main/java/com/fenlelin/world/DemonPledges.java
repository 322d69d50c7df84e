/*
 * Stores, for each patron demon, the set of player UUIDs pledged to it, as saved data kept with
 * the overworld. add and remove mark the data dirty only when a set actually changed, so saves
 * follow real changes. patrons and clear are built on has and remove. The saved form is a
 * versioned list of demon/players compounds. Loading empties the sets first and reads nothing
 * unless the version is 1.
 */
package com.fenlelin.world;

import com.fenlelin.machine.ChestSigilData;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;

/** Server-global, per-demon patronage membership attached to the overworld. */
public final class DemonPledges extends WorldSavedData {
    public static final String ID="fenlelin_demon_pledges";

    public enum Patron {
        BAPHOMET("baphomet"),LEONARD("leonard");
        public final String id;
        Patron(String id){this.id=id;}
        /**
         * Returns null for an unknown id; loading relies on that to skip entries.
         */
        public static Patron parse(String name){for(Patron p:values())if(p.id.equals(name))return p;return null;}
    }

    /**
     * The constructor gives every Patron its own set, so players.get never returns null below.
     */
    private final EnumMap<Patron,Set<UUID>> players=new EnumMap<>(Patron.class);

    public DemonPledges(){super(ID); for(Patron p:Patron.values()) players.put(p,new HashSet<>());}
    public static DemonPledges get(ServerWorld world){return world.func_73046_m().func_241755_D_().func_217481_x().func_215752_a(DemonPledges::new,ID);}

    /**
     * A null player or patron yields false rather than an exception.
     */
    public boolean has(UUID player,Patron patron){
        return player!=null&&patron!=null&&players.get(patron).contains(player);
    }
    /**
     * Returns false for nulls or an existing pledge, and marks the data dirty only on a real
     * insertion.
     */
    public boolean add(UUID player,Patron patron){
        if(player==null||patron==null)return false;
        boolean changed=players.get(patron).add(player);
        if(changed)func_76185_a();
        return changed;
    }
    public boolean remove(UUID player,Patron patron){
        if(player==null||patron==null)return false;
        boolean changed=players.get(patron).remove(player);
        if(changed)func_76185_a();
        return changed;
    }
    /**
     * Returns an unmodifiable snapshot, which is empty for a null or unpledged player.
     */
    public Set<Patron> patrons(UUID player){
        EnumSet<Patron> result=EnumSet.noneOf(Patron.class);
        for(Patron patron:Patron.values())if(has(player,patron))result.add(patron);
        return Collections.unmodifiableSet(result);
    }
    /**
     * Returns how many pledges were dropped, 0 up to the number of patrons. remove marks the data
     * dirty as needed.
     */
    public int clear(UUID player){
        int removed=0;
        for(Patron patron:Patron.values())if(remove(player,patron))removed++;
        return removed;
    }

    @Override public CompoundNBT func_189551_b(CompoundNBT compound){
        compound.func_74768_a("version",1);
        ListNBT entries=new ListNBT();
        for(Patron patron:Patron.values()){
            CompoundNBT entry=new CompoundNBT();
            entry.func_74778_a("demon",patron.id);
            ListNBT ids=new ListNBT();
            // UUID strings are sorted so the saved order doesn't depend on HashSet iteration.
            players.get(patron).stream().map(UUID::toString).sorted().forEach(id->ids.add(StringNBT.func_229705_a_(id)));
            entry.func_218657_a("players",ids);
            entries.add(entry);
        }
        compound.func_218657_a("demonPledges",entries);
        return compound;
    }
    @Override public void func_76184_a(CompoundNBT compound){
        // Clearing first makes a load replace the current state rather than merge with it. A
        // missing or different version leaves every set empty.
        players.values().forEach(Set::clear);
        if(!compound.func_150297_b("version",Constants.NBT.TAG_INT)||compound.func_74762_e("version")!=1)return;
        ListNBT entries=compound.func_150295_c("demonPledges",Constants.NBT.TAG_COMPOUND);
        for(int i=0;i<entries.size();i++){
            CompoundNBT entry=entries.func_150305_b(i);
            // Entries naming an unknown demon are skipped.
            Patron patron=Patron.parse(entry.func_74779_i("demon"));
            if(patron==null)continue;
            ListNBT ids=entry.func_150295_c("players",Constants.NBT.TAG_STRING);
            for(int j=0;j<ids.size();j++){
                // Strings that ChestSigilData.parse returns null for are dropped.
                UUID id=ChestSigilData.parse(ids.func_150307_f(j));
                if(id!=null)players.get(patron).add(id);
            }
        }
    }
}
