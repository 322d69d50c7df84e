/*
 * Spawns a villager near an eligible player as a fortune outcome. spawn creates the entity,
 * searches for a landing spot using Gaussian offsets from the player's position, then places and
 * sets up the villager there. It gives the villager a biome-based type and a random profession
 * from the shared table before adding it to the world. Each failure along the way returns false
 * rather than throwing.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.VillagerFortunePlacement;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class VillagerFortunes {
    /**
     * Thirteen entries form the random pool, each equally likely, so adding or removing one
     * changes every entry's odds.
     */
    private static final VillagerProfession[] PROFESSIONS = {
            VillagerProfession.field_221152_b, VillagerProfession.field_221153_c,
            VillagerProfession.field_221154_d, VillagerProfession.field_221155_e,
            VillagerProfession.field_221156_f, VillagerProfession.field_221157_g,
            VillagerProfession.field_221158_h, VillagerProfession.field_221159_i,
            VillagerProfession.field_221160_j, VillagerProfession.field_221161_k,
            VillagerProfession.field_221163_m, VillagerProfession.field_221164_n,
            VillagerProfession.field_221165_o
    };

    public static VillagerProfession profession(int roll) {
        // floorMod keeps the index in 0..12 for any int; for example, roll 13 gives 0 and roll -1
        // gives 12.
        return PROFESSIONS[Math.floorMod(roll, PROFESSIONS.length)];
    }

    public static boolean spawn(PlayerEntity player, boolean child) {
        if (!(player.field_70170_p instanceof ServerWorld) || !PlayerFortunes.eligible(player)) return false;
        ServerWorld world = (ServerWorld) player.field_70170_p;
        BlockPos origin = player.func_233580_cy_();
        VillagerEntity villager = EntityType.field_200756_av.func_200721_a(world);
        if (villager == null) return false;
        // Each candidate offsets the player's block position by two fresh Gaussian draws; a null
        // result means no spot was accepted and ends the spawn.
        BlockPos landing = VillagerFortunePlacement.find(() ->
                        VillagerFortunePlacement.candidate(origin, player.func_70681_au().nextGaussian(), player.func_70681_au().nextGaussian()),
                pos -> FortuneEncounterSpace.fits(world, villager, pos));
        if (landing == null) return false;
        // Adding .5 centres the villager on the landing block in x and z.
        villager.func_70012_b(landing.func_177958_n() + .5D, landing.func_177956_o(), landing.func_177952_p() + .5D,
                player.func_70681_au().nextInt(360), 0F);
        villager.func_213386_a(world, world.func_175649_E(landing), SpawnReason.EVENT, null, null);
        villager.func_70873_a(child ? -2400 : 0);
        villager.func_213753_a(villager.func_213700_eh()
                .func_221134_a(VillagerType.func_242371_a(world.func_242406_i(landing)))
                .func_221126_a(profession(player.func_70681_au().nextInt(PROFESSIONS.length))));
        // The space check is repeated now that the villager is placed and set up, and the spawn
        // succeeds only if both that check and adding to the world pass.
        return FortuneEncounterSpace.fits(world, villager, landing) && world.func_217376_c(villager);
    }

    private VillagerFortunes() {
    }
}
