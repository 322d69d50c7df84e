// Stand-in for the game's net.minecraft.item.ToolItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.Set;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;

/**
 * Unlike the game's tool, this stub takes no durability when a block with a non-zero destroy speed
 * is broken.
 */
public class ToolItem extends TieredItem {
    private final Set<Block> field_150914_c;
    protected final float field_77864_a;
    private final float field_77865_bY;
    private final Multimap<Attribute, AttributeModifier> field_234674_d_;

    public ToolItem(float attackDamage, float attackSpeed, IItemTier tier, Set<Block> effectiveBlocks, Item.Properties properties) {
        super(tier, properties);
        this.field_150914_c = effectiveBlocks;
        this.field_77864_a = tier.func_200928_b();
        this.field_77865_bY = attackDamage + tier.func_200929_c();
        this.field_234674_d_ = ImmutableMultimap.of(
                Attributes.field_233823_f_, new AttributeModifier(field_111210_e, "Tool modifier", field_77865_bY, AttributeModifier.Operation.ADDITION),
                Attributes.field_233825_h_, new AttributeModifier(field_185050_h, "Tool modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public float func_150893_a(ItemStack stack, BlockState state) {
        // Only the listed blocks get the tier speed here; Forge also gives it to blocks the tool's
        // tool type is effective on.
        return field_150914_c.contains(state.func_177230_c()) ? field_77864_a : 1.0F;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.func_222118_a(2, attacker, e -> e.func_213361_c(EquipmentSlotType.MAINHAND));
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        return slot == EquipmentSlotType.MAINHAND ? field_234674_d_ : super.func_111205_h(slot);
    }
}
