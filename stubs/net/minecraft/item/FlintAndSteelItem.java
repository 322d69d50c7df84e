// Stand-in for the game's net.minecraft.item.FlintAndSteelItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Item.Properties properties) {
        super(properties);
    }
}
