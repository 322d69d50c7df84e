// Stand-in for the game's net.minecraft.entity.effect.LightningBoltEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// Strikes the entities around it on its first server tick, then disappears; no fire is placed.
public class LightningBoltEntity extends Entity {
    private boolean effectOnly;

    public LightningBoltEntity(EntityType<? extends LightningBoltEntity> type, World world) { super(type, world); }

    @Override protected void func_70088_a() {}
    @Override public IPacket<?> func_213297_N() { return null; }

    public void func_233623_a_(boolean effectOnly) { this.effectOnly = effectOnly; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        if (field_70173_aa == 1 && !effectOnly) {
            double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
            // Strikes each entity once, on the first tick, without the game's cancellable Forge
            // struck-by-lightning event.
            for (Entity entity : field_70170_p.func_217357_a(Entity.class, new AxisAlignedBB(x - 3, y - 3, z - 3, x + 3, y + 9, z + 3)))
                if (entity != this) entity.func_241841_a((ServerWorld) field_70170_p, this);
        }
        if (field_70173_aa >= 2) func_70106_y();
    }

    @Override protected void func_213281_b(CompoundNBT tag) {}
    @Override protected void func_70037_a(CompoundNBT tag) {}
}
