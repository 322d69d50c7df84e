// Stand-in for the game's net.minecraft.util.math.shapes.EntitySelectionContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.shapes;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

public class EntitySelectionContext implements ISelectionContext {
    protected static final ISelectionContext field_216476_a = new EntitySelectionContext(null);
    private final Entity entity;

    protected EntitySelectionContext(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
    @Override public boolean func_225581_b_() { return false; }
    @Override public boolean func_216378_a(VoxelShape shape, BlockPos pos, boolean strict) {
        return entity != null && entity.func_226278_cu_() > pos.func_177956_o() + shape.func_197758_c(Direction.Axis.Y) - 1.0E-5F;
    }
    @Override public boolean func_216375_a(Item item) {
        return entity instanceof LivingEntity && ((LivingEntity) entity).func_184614_ca().func_77973_b() == item;
    }
}
