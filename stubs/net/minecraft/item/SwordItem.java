// Stand-in for the game's net.minecraft.item.SwordItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;

/**
 * Unlike the game's sword, this stub takes no durability for breaking blocks and has no creative
 * block-attack check.
 */
public class SwordItem extends TieredItem {
    private final float field_150934_a;
    private final Multimap<Attribute, AttributeModifier> field_234810_b_;

    public SwordItem(IItemTier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.field_150934_a = attackDamage + tier.func_200929_c();
        this.field_234810_b_ = ImmutableMultimap.of(
                Attributes.field_233823_f_, new AttributeModifier(field_111210_e, "Weapon modifier", field_150934_a, AttributeModifier.Operation.ADDITION),
                Attributes.field_233825_h_, new AttributeModifier(field_185050_h, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public float func_150893_a(ItemStack stack, BlockState state) {
        // Plants, leaves, coral and gourds give 1.0 here; the game's sword breaks those at 1.5.
        return state.func_203425_a(Blocks.field_196553_aF) ? 15.0F : 1.0F;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.func_222118_a(1, attacker, e -> e.func_213361_c(EquipmentSlotType.MAINHAND));
        return true;
    }

    @Override
    public boolean func_150897_b(BlockState state) {
        return state.func_203425_a(Blocks.field_196553_aF);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        return slot == EquipmentSlotType.MAINHAND ? field_234810_b_ : super.func_111205_h(slot);
    }
}
