/*
 * Plans a chalk redraw of one ring of a ritual circle and commits it later. prepare checks the
 * off-hand chalk and records each glyph's current type through an Access over the world.
 * Prepared.apply checks the chalk again and then runs Plan.apply, which re-verifies every glyph
 * before changing any and rolls back after a failed write. Chalk durability is spent only after
 * the whole plan succeeds.
 */
package com.fenlelin.machine;

import com.fenlelin.block.GlyphBlock;
import com.fenlelin.item.ChalkItem;
import com.fenlelin.registry.ModRituals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

/** Redraws a ritual circle with chalk; either every glyph is changed or none is. */
public final class RitualDrawing {

    /**
     * True for glyph types 1 to 3 when the player is creative or the remaining durability covers
     * needed; for example, maximum 100, damage 90 and needed 12 leave 10, which fails.
     */
    public static boolean enoughChalk(int type, int damage, int maximum, int needed, boolean creative) {
        return type >= 1 && type <= 3 && needed > 0 && maximum > 0 && damage >= 0 && (creative || (long) maximum - damage >= needed);
    }

    /**
     * World view used by Plan; in prepare, type returns -1 for positions that are unloaded or are
     * not glyphs.
     */
    interface Access {
        int type(BlockPos pos);
        boolean allowed(BlockPos pos);
        boolean setType(BlockPos pos, int type);
    }

    static final class Plan {
        private final Map<BlockPos, Integer> before;
        private final int type;
        private final Access access;

        Plan(Map<BlockPos, Integer> before, int type, Access access) {
            this.before = before;
            this.type = type;
            this.access = access;
        }

        int size() {return before.size();}

        /**
         * Fails without changing anything if any glyph's type differs from planning time or its
         * position is no longer allowed.
         */
        boolean apply() {
            for (Map.Entry<BlockPos, Integer> entry : before.entrySet())
                if (access.type(entry.getKey()) != entry.getValue() || !access.allowed(entry.getKey()))
                    return false;
            List<BlockPos> changed = new ArrayList<>();
            for (Map.Entry<BlockPos, Integer> entry : before.entrySet()) {
                BlockPos pos = entry.getKey();
                // Glyphs already of the target type are skipped and are never undone.
                if (entry.getValue() == type)
                    continue;
                changed.add(pos);
                // When a write is refused or does not stick, the positions changed so far, this
                // one included, are reset in reverse order, but only those that now show the
                // target type.
                if (!access.setType(pos, type) || access.type(pos) != type) {
                    Collections.reverse(changed);
                    for (BlockPos undo : changed)
                        if (access.type(undo) == type)
                            access.setType(undo, before.get(undo));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns null if the type is outside 1 to 3, or if any ring position is not a glyph of type 1
     * to 3 or is not allowed; the LinkedHashMap keeps the ring's order for apply.
     */
    static Plan plan(int ring, BlockPos center, int type, Access access) {
        if (type < 1 || type > 3) return null;
        Map<BlockPos, Integer> before = new LinkedHashMap<>();
        for (BlockPos pos : RitualCircle.positions(ring, center)) {
            int old = access.type(pos);
            if (old < 1 || old > 3 || !access.allowed(pos))
                return null;
            before.put(pos, old);
        }
        return new Plan(before, type, access);
    }

    public static final class Prepared {
        private final Plan plan;
        private final ItemStack chalk;
        private final PlayerEntity player;

        Prepared(Plan plan, ItemStack chalk, PlayerEntity player) {
            this.plan = plan;
            this.chalk = chalk;
            this.player = player;
        }

        /** Re-checks the held chalk and the world, then commits all replacements and damages the chalk. */
        public boolean apply() {
            // The off-hand stack must be the same instance captured in prepare, must still be
            // chalk, and must have enough durability for every planned glyph before the plan runs.
            if (player.func_184592_cb() != chalk || chalk.func_190926_b() || !(chalk.func_77973_b() instanceof ChalkItem)
                    || !enoughChalk(((ChalkItem) chalk.func_77973_b()).glyphType(), chalk.func_77952_i(), chalk.func_77958_k(),
                    plan.size(), player.func_184812_l_()) || !plan.apply())
                return false;
            if (!player.func_184812_l_())
                chalk.func_222118_a(plan.size(), player, p -> p.func_213334_d(Hand.OFF_HAND));
            return true;
        }
    }

    public static Prepared prepare(ServerWorld world, BlockPos center, PlayerEntity player, int ring) {
        // Chalk is read from the off hand, and the early durability check uses the ring's full
        // position count.
        ItemStack chalk = player.func_184592_cb();
        if (!(chalk.func_77973_b() instanceof ChalkItem)) return null;
        int type = ((ChalkItem) chalk.func_77973_b()).glyphType();
        int count = RitualCircle.positions(ring, center).size();
        if (!enoughChalk(type, chalk.func_77952_i(), chalk.func_77958_k(), count, player.func_184812_l_())) return null;
        Access access = new Access() {
            @Override public int type(BlockPos pos) {
                if (!world.func_175667_e(pos)) return -1;
                BlockState state = world.func_180495_p(pos);
                return state.func_203425_a(ModRituals.GLYPH.get()) ? state.func_177229_b(GlyphBlock.TYPE) : -1;
            }
            @Override public boolean allowed(BlockPos pos) {
                // Requires a loaded position, the player's edit ability, the world's and the
                // player's edit checks, no fluid, and the block state's own position test.
                return world.func_175667_e(pos) && player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos)
                        && player.func_175151_a(pos, Direction.UP, chalk)
                        && world.func_204610_c(pos).func_206888_e() && world.func_180495_p(pos).func_196955_c(world, pos);
            }
            @Override public boolean setType(BlockPos pos, int target) {
                // Only existing glyph positions can be retyped.
                if (type(pos) < 1)
                    return false;
                BlockState state = world.func_180495_p(pos).func_206870_a(GlyphBlock.TYPE, target);
                // An unchanged state counts as success without a world write.
                return world.func_180495_p(pos).equals(state) || world.func_180501_a(pos, state, Constants.BlockFlags.DEFAULT);
            }
        };
        Plan plan = plan(ring, center, type, access);
        return plan == null ? null : new Prepared(plan, chalk, player);
    }

    private RitualDrawing() {}
}
