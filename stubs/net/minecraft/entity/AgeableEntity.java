// Stand-in for the game's net.minecraft.entity.AgeableEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class AgeableEntity extends CreatureEntity {
    protected int field_175504_a;

    protected AgeableEntity(EntityType<? extends AgeableEntity> type, World world) { super(type, world); }

    public abstract AgeableEntity func_241840_a(ServerWorld world, AgeableEntity mate);

    public int func_70874_b() { return field_175504_a; }
    /**
     * Unlike the game, crossing zero here neither syncs a baby flag to clients nor triggers a
     * resize.
     */
    public void func_70873_a(int age) { field_175504_a = age; }
    @Override public boolean func_70631_g_() { return field_175504_a < 0; }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p.field_72995_K || !func_70089_S()) return;
        if (field_175504_a < 0) ++field_175504_a;
        else if (field_175504_a > 0) --field_175504_a;
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("Age", field_175504_a);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_175504_a = tag.func_74762_e("Age");
    }
}
