// Stand-in for the game's net.minecraft.dispenser.ProjectileDispenseBehavior (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

import net.minecraft.block.DispenserBlock;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.world.World;

// Fires the projectile made by func_82499_a out of the dispenser's face.
public abstract class ProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
    /**
     * No launch sound follows the shot here, unlike the game.
     */
    @Override
    public ItemStack func_82487_b(IBlockSource source, ItemStack stack) {
        World world = source.func_197524_h();
        Direction facing = source.func_189992_e().func_177229_b(DispenserBlock.field_176441_a);
        ProjectileEntity projectile = func_82499_a(world, DispenserBlock.func_149939_a(source), stack);
        projectile.func_70186_c(facing.func_82601_c(), facing.func_96559_d() + 0.1F, facing.func_82599_e(), func_82500_b(), func_82498_a());
        world.func_217376_c(projectile);
        stack.func_190918_g(1);
        return stack;
    }

    protected abstract ProjectileEntity func_82499_a(World world, IPosition position, ItemStack stack);

    protected float func_82498_a() { return 6.0F; }

    protected float func_82500_b() { return 1.1F; }
}
