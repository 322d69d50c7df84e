// Stand-in for the game's net.minecraft.entity.passive.AnimalEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Blocks;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public abstract class AnimalEntity extends AgeableEntity {
    private int inLove;
    private UUID playerInLove;

    protected AnimalEntity(EntityType<? extends AnimalEntity> type, World world) { super(type, world); }

    // The game declares EntityType<? extends AnimalEntity>; widened so ModCreatures' raw-typed placement lambda compiles with javac.
    public static boolean func_223316_b(EntityType<? extends MobEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random random) {
        // Checks only for grass below; the game also needs a light level above 8 at the position.
        return world.func_180495_p(pos.func_177977_b()).func_203425_a(Blocks.field_196658_i);
    }

    public boolean func_70877_b(ItemStack stack) { return stack.func_77973_b() == Items.field_151015_O; }

    protected void func_175505_a(PlayerEntity player, ItemStack stack) { if (!player.func_184812_l_()) stack.func_190918_g(1); }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (func_70877_b(stack)) {
            if (!field_70170_p.field_72995_K && func_70874_b() == 0 && func_204701_dC()) {
                func_175505_a(player, stack);
                func_146082_f(player);
                return ActionResultType.SUCCESS;
            }
            if (func_70631_g_()) {
                func_175505_a(player, stack);
                // Grows the baby by a tenth of its remaining time, so -24000 becomes -21600, but
                // skips the forced-age tracking the game does.
                func_70873_a(Math.min(0, func_70874_b() + (int) (-func_70874_b() / 20 * 0.1F) * 20));
                return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
            }
            if (field_70170_p.field_72995_K) return ActionResultType.CONSUME;
        }
        return super.func_230254_b_(player, hand);
    }

    public boolean func_204701_dC() { return inLove <= 0; }
    public boolean func_70880_s() { return inLove > 0; }

    public void func_146082_f(PlayerEntity player) {
        inLove = 600;
        if (player != null) playerInLove = player.func_110124_au();
        field_70170_p.func_72960_a(this, (byte) 18);
    }

    public boolean func_70878_b(AnimalEntity other) {
        return other != this && other.getClass() == getClass() && func_70880_s() && other.func_70880_s();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        inLove = 0;
        return super.func_70097_a(source, amount);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (func_70874_b() != 0) inLove = 0;
        // Only counts down; the game also spawns heart particles every tenth tick while this runs.
        if (inLove > 0) --inLove;
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("InLove", inLove);
        if (playerInLove != null) tag.func_186854_a("LoveCause", playerInLove);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        inLove = tag.func_74762_e("InLove");
        playerInLove = tag.func_186855_b("LoveCause") ? tag.func_186857_a("LoveCause") : null;
    }
}
