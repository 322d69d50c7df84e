// Stand-in for the game's net.minecraft.item.LingeringPotionItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

public class LingeringPotionItem extends ThrowablePotionItem {
    public LingeringPotionItem(Item.Properties properties) {
        super(properties);
    }
}
