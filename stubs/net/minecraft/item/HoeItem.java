// Stand-in for the game's net.minecraft.item.HoeItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.Collections;

public class HoeItem extends ToolItem {
    public HoeItem(IItemTier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, Collections.emptySet(), properties);
    }
}
