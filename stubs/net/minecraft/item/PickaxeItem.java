// Stand-in for the game's net.minecraft.item.PickaxeItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraftforge.common.ToolType;

import java.util.Collections;

public class PickaxeItem extends ToolItem {
    public PickaxeItem(IItemTier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, Collections.emptySet(), properties);
    }

    // Forge: a block naming the pickaxe needs the tier's level; otherwise stone and metal need a pickaxe.
    @Override
    public boolean func_150897_b(BlockState state) {
        if (state.func_177230_c().getHarvestTool(state) == ToolType.PICKAXE) return func_200891_d().func_200925_d() >= state.func_177230_c().getHarvestLevel(state);
        return state.func_185904_a() == Material.field_151576_e || state.func_185904_a() == Material.field_151573_f;
    }
}
