// Stand-in for the game's net.minecraft.block.DispenserBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.dispenser.IPosition;
import net.minecraft.dispenser.Position;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;

// The item -> dispense behaviour registry (plain drop for unregistered items).
public class DispenserBlock extends Block {
    public static final DirectionProperty field_176441_a = BlockStateProperties.field_208155_H;
    private static final Map<Item, IDispenseItemBehavior> field_149943_a = new HashMap<>();
    private static final IDispenseItemBehavior DEFAULT = new DefaultDispenseItemBehavior();

    /**
     * Unlike the game's dispenser, this one holds no items and never dispenses when powered.
     */
    public DispenserBlock(AbstractBlock.Properties properties) { super(properties); }

    public static void func_199774_a(IItemProvider item, IDispenseItemBehavior behavior) { field_149943_a.put(item.func_199767_j(), behavior); }

    public IDispenseItemBehavior func_149940_a(ItemStack stack) { return field_149943_a.getOrDefault(stack.func_77973_b(), DEFAULT); }

    public static IPosition func_149939_a(IBlockSource source) {
        Direction facing = source.func_189992_e().func_177229_b(field_176441_a);
        return new Position(source.func_82615_a() + 0.7D * facing.func_82601_c(), source.func_82617_b() + 0.7D * facing.func_96559_d(),
                source.func_82616_c() + 0.7D * facing.func_82599_e());
    }

    /**
     * The game also registers a triggered property here.
     */
    @Override
    protected void func_206840_a(net.minecraft.state.StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176441_a); }
}
