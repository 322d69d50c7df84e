// Stand-in for the game's net.minecraft.item.DyeItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public class DyeItem extends Item {
    private final DyeColor field_195964_b;

    public DyeItem(DyeColor color, Item.Properties properties) {
        super(properties);
        this.field_195964_b = color;
    }
}
