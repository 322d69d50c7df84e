/*
 * Records the id of the effect whose ingredients start consumed, taking one item from each
 * inventory slot, and passes that id to the recipe when a run is checked. The id is saved and
 * loaded only while the ritual is active.
 */
package com.fenlelin.machine;

import net.minecraft.nbt.CompoundNBT;

/** Tracks the effect whose ingredients were consumed when the ritual started, and persists it while active. */
public final class RitualConsumption {

    private String effect = "";

    public boolean consumed() {return !effect.isEmpty();}
    public void reset() {effect = "";}

    public void start(RitualRecipe recipe, RitualInventory inventory) {
        // Effects that do not consume on start record nothing and take no items.
        effect = recipe.effect.consumesOnStart() ? recipe.effect.id() : "";
        if (consumed())
            for (int i = 0; i < inventory.getSlots(); i++)
                inventory.extractItem(i, 1, false);
    }

    public boolean accepts(RitualRecipe recipe) {return recipe.acceptsRun(effect);}

    public void save(CompoundNBT tag, boolean active) {
        // The key is removed when the ritual is inactive or nothing was consumed, so a stale id
        // cannot be read back.
        if (active && consumed())
            tag.func_74778_a("ConsumedEffect", effect);
        else
            tag.func_82580_o("ConsumedEffect");
    }

    public void load(CompoundNBT tag, boolean active) {effect = active ? tag.func_74779_i("ConsumedEffect") : "";}
}
