// Stand-in for the game's net.minecraft.world.IEntityReader (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;


import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.shapes.VoxelShape;

public interface IEntityReader {
    Predicate<Entity> NOT_SPECTATING = e -> !e.func_175149_v();

    List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter);

    <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter);

    List<? extends PlayerEntity> func_217369_A();

    default List<Entity> func_72839_b(Entity except, AxisAlignedBB box) { return func_175674_a(except, box, NOT_SPECTATING); }

    default <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) { return func_175647_a(type, box, NOT_SPECTATING); }

    // No entity that blocks building (anything but items, orbs and projectiles) overlaps the shape.
    default boolean func_195585_a(Entity except, VoxelShape shape) {
        // The game checks each entity's spawn-blocking flag, skips entities riding with except and
        // compares exact shapes; here entities are filtered by type and only the bounding box
        // counts.
        if (shape.func_197766_b()) return true;
        for (Entity e : func_72839_b(except, shape.func_197752_a()))
            if (e.func_70089_S() && !(e instanceof net.minecraft.entity.item.ItemEntity) && !(e instanceof net.minecraft.entity.item.ExperienceOrbEntity)
                    && !(e instanceof net.minecraft.entity.projectile.ProjectileEntity)) return false;
        return true;
    }

    default PlayerEntity func_217371_b(UUID id) {
        for (PlayerEntity p : func_217369_A()) if (id.equals(p.func_110124_au())) return p;
        return null;
    }
}
