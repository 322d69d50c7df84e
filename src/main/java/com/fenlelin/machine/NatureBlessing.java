/*
 * Runs a resumable sweep over a 64 by 64 column of block layers around a centre. In blessing mode
 * it turns two block kinds into a third; in salting mode it turns several ground blocks into one
 * of those two. A single cursor indexes every position in the column, and advance moves it
 * forward, handing positions inside a radius-32 circle to a visitor. tick checks each visited
 * position through a Terrain before writing. save and read persist the mode, owner and cursor but
 * not the centre, so the caller must supply the same centre on reload.
 */
package com.fenlelin.machine;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

/**
 * Resumable terrain blessing/salting.
 */
public final class NatureBlessing {
    /**
     * Equals one full 64 by 64 layer, because position puts 4096 consecutive indices at the same
     * y.
     */
    static final int BUDGET = 4096;

    private final BlockPos center;
    private final UUID owner;
    private int cursor;
    private final boolean salt;

    NatureBlessing(BlockPos center, UUID owner, int cursor) {
        this(center, owner, cursor, false);
    }

    NatureBlessing(BlockPos center, UUID owner, int cursor, boolean salt) {
        this.center = center.func_185334_h();
        this.owner = owner;
        this.cursor = cursor;
        this.salt = salt;
    }

    /**
     * Blessing starts 64 below the centre, clamped at 0. For example, centre y 70 gives layers 6
     * to 255, so total is 4096 × 250 = 1,024,000 indices.
     */
    static int minY(int centerY) {
        return Math.max(0, centerY - 64);
    }

    static int maxY(int centerY) {
        // For any centre at y 0 or above, the sum reaches at least 255, so the sweep ends at layer
        // 255.
        return Math.min(255, centerY + 255);
    }

    static boolean inCircle(int x, int z) {
        // The test is strict: an offset of -32 never passes because 32² equals 1024. Each layer's
        // x = -32 column and z = -32 row are therefore examined but never visited.
        return x > -32 && x < 32 && z > -32 && z < 32 && x * x + z * z < 1024;
    }

    static boolean converts(Block block) {
        return block == Blocks.field_196660_k || block == Blocks.field_196661_l;
    }

    boolean salted() {
        return salt;
    }

    private int lowerY() {
        // Salting starts 60 below the centre instead of 64, so for centre y 70 it covers layers 10
        // to 255. total and position change with the mode.
        return salt ? Math.max(0, center.func_177956_o() - 60) : minY(center.func_177956_o());
    }

    /** Ground blocks that salting replaces. */
    static boolean salts(Block block) {
        return block == Blocks.field_150346_d || block == Blocks.field_196661_l || block == Blocks.field_196658_i
                || block == Blocks.field_185774_da || block == Blocks.field_150391_bh
                || block == Blocks.field_150458_ak;
    }

    int total() {
        return 64 * 64 * (maxY(center.func_177956_o()) - lowerY() + 1);
    }

    int cursor() {
        return cursor;
    }

    UUID owner() {
        return owner;
    }

    boolean finished() {
        return cursor >= total();
    }

    /** Ends the job by moving the cursor past the last position. */
    void stop() {
        cursor = total();
    }

    BlockPos position(int index) {
        // Example: index 4161 gives x = 1 - 32 = -31, z = 65 % 64 - 32 = -31 and layer 1, i.e.
        // absolute y lowerY + 1. The centre's y is subtracted because the add is relative.
        int x = index % 64 - 32;
        int z = index / 64 % 64 - 32;
        return center.func_177982_a(x, lowerY() + index / 4096 - center.func_177956_o(), z);
    }

    /** Examines up to {@code budget} positions, visiting those inside the circle; returns how many were examined. */
    int advance(int budget, Consumer<BlockPos> visit) {
        int examined = 0;
        // The budget counts examined positions, not visited ones, and a negative budget examines
        // nothing. The cursor moves before the visit, so a visitor that throws does not repeat its
        // position.
        while (examined < Math.max(0, budget) && !finished()) {
            BlockPos pos = position(cursor++);
            examined++;
            if (inCircle(pos.func_177958_n() - center.func_177958_n(), pos.func_177952_p() - center.func_177952_p()))
                visit.accept(pos);
        }
        return examined;
    }

    interface Terrain {
        boolean loaded(BlockPos pos);

        boolean insideBorder(BlockPos pos);

        boolean convertible(BlockPos pos);

        boolean mayEdit(BlockPos pos);

        void restore(BlockPos pos);
    }

    void tick(Terrain terrain) {
        advance(BUDGET, pos -> {
            // The checks short-circuit in this order. Block state is read only at loaded positions
            // inside the border, and permission is asked only for blocks that would change.
            if (terrain.loaded(pos) && terrain.insideBorder(pos) && terrain.convertible(pos) && terrain.mayEdit(pos))
                terrain.restore(pos);
        });
    }

    void tick(ServerWorld world, PlayerEntity caster) {
        // If either check on the caster fails, the tick returns before advancing. The cursor stays
        // put and the job resumes on a later tick.
        if (!caster.func_70089_S() || !caster.field_71075_bZ.field_75099_e) return;
        tick(new Terrain() {
            @Override
            public boolean loaded(BlockPos pos) {
                return world.func_175667_e(pos);
            }

            @Override
            public boolean insideBorder(BlockPos pos) {
                return world.func_175723_af().func_177746_a(pos);
            }

            @Override
            public boolean convertible(BlockPos pos) {
                return salt
                        ? salts(world.func_180495_p(pos).func_177230_c())
                        : converts(world.func_180495_p(pos).func_177230_c());
            }

            @Override
            public boolean mayEdit(BlockPos pos) {
                return world.func_175660_a(caster, pos) && caster.func_175151_a(pos, Direction.UP,
                        ItemStack.field_190927_a);
            }

            @Override
            public void restore(BlockPos pos) {
                // Salting writes a block that converts accepts, so a later blessing over salted
                // ground turns it back.
                world.func_180501_a(pos, (salt ? Blocks.field_196660_k : Blocks.field_150346_d).func_176223_P(), Constants.BlockFlags.DEFAULT);
            }
        });
    }

    CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("Version", 1);
        tag.func_74757_a("Salt", salt);
        tag.func_186854_a("Owner", owner);
        tag.func_74768_a("Cursor", cursor);
        return tag;
    }

    static NatureBlessing read(BlockPos center, CompoundNBT tag) {
        // Rejects a centre outside y 0 to 255, any Version but 1, a missing Owner or a non-int
        // Cursor; a missing Salt reads as false. It also returns null for a negative or already
        // finished cursor. That check comes after construction because total depends on the salt
        // flag read here.
        if (center.func_177956_o() < 0 || center.func_177956_o() > 255 || tag.func_74762_e("Version") != 1
                || !tag.func_186855_b("Owner") || !tag.func_150297_b("Cursor", Constants.NBT.TAG_INT))
            return null;
        NatureBlessing job = new NatureBlessing(center, tag.func_186857_a("Owner"), tag.func_74762_e("Cursor"),
                tag.func_74767_n("Salt"));
        return job.cursor >= 0 && !job.finished() ? job : null;
    }
}
