// Stand-in for the game's net.minecraft.item.BlockItemUseContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class BlockItemUseContext extends ItemUseContext {
    private final BlockPos field_196014_j;
    protected boolean field_196013_a = true;

    public BlockItemUseContext(ItemUseContext context) {
        this(context.func_195991_k(), context.func_195999_j(), context.func_221531_n(), context.func_195996_i(), context.func_242401_i());
    }

    protected BlockItemUseContext(World world, PlayerEntity player, Hand hand, ItemStack stack, BlockRayTraceResult hit) {
        super(world, player, hand, stack, hit);
        this.field_196014_j = hit.func_216350_a().func_177972_a(hit.func_216354_b());
        this.field_196013_a = world.func_180495_p(hit.func_216350_a()).func_196953_a(this);
    }

    @Override
    public BlockPos func_195995_a() {
        return field_196013_a ? super.func_195995_a() : field_196014_j;
    }

    public boolean func_196011_b() {
        return field_196013_a || func_195991_k().func_180495_p(func_195995_a()).func_196953_a(this);
    }

    public boolean func_196012_c() {
        return field_196013_a;
    }
}
