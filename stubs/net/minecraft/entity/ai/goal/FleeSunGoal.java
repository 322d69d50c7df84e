// Stand-in for the game's net.minecraft.entity.ai.goal.FleeSunGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.util.math.vector.Vector3d;

// Finds a shelter position; no pathing, so the mob never walks there.
public class FleeSunGoal extends Goal {
    protected final CreatureEntity field_75372_a;
    private double shelterX, shelterY, shelterZ;

    public FleeSunGoal(CreatureEntity creature, double speed) {
        this.field_75372_a = creature;
        func_220684_a(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean func_75250_a() {
        return field_75372_a.func_70638_az() == null && field_75372_a.field_70170_p.func_72935_r() && field_75372_a.func_70027_ad()
            && field_75372_a.field_70170_p.func_226660_f_(field_75372_a.func_233580_cy_()) && func_220702_g();
    }

    protected boolean func_220702_g() {
        Vector3d shelter = func_75366_f();
        if (shelter == null) return false;
        shelterX = shelter.field_72450_a;
        shelterY = shelter.field_72448_b;
        shelterZ = shelter.field_72449_c;
        return true;
    }

    @Override public boolean func_75253_b() { return !field_75372_a.func_70661_as().func_75500_f(); }
    @Override public void func_75249_e() { field_75372_a.func_70661_as().func_75492_a(shelterX, shelterY, shelterZ, 1.0D); }

    /**
     * Always null in this stub, so the goal never starts; the game tries random nearby spots and
     * returns one the sky cannot reach.
     */
    protected Vector3d func_75366_f() { return null; }
}
