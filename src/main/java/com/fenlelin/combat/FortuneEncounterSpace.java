/*
 * Decides whether a mob can stand on a given block, and the fortune spawners use it as their
 * placement test. It first checks the height with VillagerFortunePlacement. It then moves the
 * entity to the block's center so its own bounding box can be tested, and the entity stays at that
 * position whether or not the block fits.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.VillagerFortunePlacement;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

final class FortuneEncounterSpace {
    static boolean fits(ServerWorld world, MobEntity entity, BlockPos pos) {
        if (!VillagerFortunePlacement.height(pos.func_177956_o(), world.func_217301_I())) {
            return false;
        }
        entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        AxisAlignedBB box = entity.func_174813_aQ();
        // The box must stay inside the build height and world border, with the surrounding area loaded.
        if (box.field_72338_b < 0 || box.field_72337_e > world.func_217301_I()
                || box.field_72340_a < world.func_175723_af().func_177726_b()
                || box.field_72336_d > world.func_175723_af().func_177728_d()
                || box.field_72339_c < world.func_175723_af().func_177736_c()
                || box.field_72334_f > world.func_175723_af().func_177733_e()
                || !world.func_175707_a(new BlockPos(box.field_72340_a - 1, pos.func_177956_o() - 1, box.field_72339_c - 1),
                new BlockPos(box.field_72336_d + 1, Math.max(pos.func_177956_o() + 2, box.field_72337_e + 1),
                        box.field_72334_f + 1))) {
            return false;
        }
        // The block and the one above must be air, the block below must allow this entity type to
        // spawn on it, and the box must collide with nothing and contain no liquid.
        return world.func_175623_d(pos) && world.func_175623_d(pos.func_177984_a())
                && world.func_180495_p(pos.func_177977_b())
                .func_215688_a(world, pos.func_177977_b(), entity.func_200600_R())
                && world.func_226669_j_(entity) && !world.func_72953_d(box);
    }

    private FortuneEncounterSpace() {
    }
}
