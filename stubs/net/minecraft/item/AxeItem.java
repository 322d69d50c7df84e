// Stand-in for the game's net.minecraft.item.AxeItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.Collections;

public class AxeItem extends ToolItem {
    public AxeItem(IItemTier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, Collections.emptySet(), properties);
    }
}
