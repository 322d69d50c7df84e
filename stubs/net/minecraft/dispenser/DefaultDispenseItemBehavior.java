// Stand-in for the game's net.minecraft.dispenser.DefaultDispenseItemBehavior (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

import net.minecraft.block.DispenserBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.world.World;

// Drops one item out of the dispenser's face.
public class DefaultDispenseItemBehavior implements IDispenseItemBehavior {
    /**
     * Unlike the game, no dispense sound or animation follows here.
     */
    @Override
    public final ItemStack dispense(IBlockSource source, ItemStack stack) { return func_82487_b(source, stack); }

    protected ItemStack func_82487_b(IBlockSource source, ItemStack stack) {
        Direction facing = source.func_189992_e().func_177229_b(DispenserBlock.field_176441_a);
        func_82486_a(source.func_197524_h(), stack.func_77979_a(1), 6, facing, DispenserBlock.func_149939_a(source));
        return stack;
    }

    /**
     * The speed argument is ignored; the game adds Gaussian jitter scaled by it to the velocity.
     */
    public static void func_82486_a(World world, ItemStack stack, int speed, Direction facing, IPosition position) {
        double y = position.func_82617_b() - (facing.func_176740_k() == Direction.Axis.Y ? 0.125D : 0.15625D);
        ItemEntity item = new ItemEntity(world, position.func_82615_a(), y, position.func_82616_c(), stack);
        double v = world.field_73012_v.nextDouble() * 0.1D + 0.2D;
        item.func_213293_j(facing.func_82601_c() * v, 0.2D, facing.func_82599_e() * v);
        world.func_217376_c(item);
    }
}
