/*
 * Summons a random pet tamed to the player as a Fortune outcome. type maps a roll onto 11 entity
 * types. spawn picks one, searches for a spot by drawing Gaussian-scattered candidates around the
 * player that FortuneEncounterSpace.fits must accept, then positions and initialises the mob.
 * After setting the owner, spawn rechecks the fit before adding the mob to the world and firing
 * the taming advancement trigger.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.VillagerFortunePlacement;
import com.fenlelin.registry.ModCreatures;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/** Pet Fortune: seven vanilla pets and four Fenlelin creatures. */
public final class PetFortunes {
    /**
     * Must match the switch below: cases 0–9 plus default cover indices 0–10.
     */
    public static final int POOL_SIZE = 11;

    /**
     * floorMod keeps negative rolls valid: -1 becomes 10 (toad) and 11 becomes 0.
     */
    public static EntityType<? extends MobEntity> type(int roll) {
        switch (Math.floorMod(roll, POOL_SIZE)) {
            case 0: return EntityType.field_220360_g;
            case 1: return EntityType.field_200724_aC;
            case 2: return EntityType.field_200762_B;
            case 3: return EntityType.field_200798_l;
            case 4: return EntityType.field_200779_S;
            case 5: return EntityType.field_200769_I;
            case 6: return EntityType.field_200783_W;
            case 7: return ModCreatures.OWL.get();
            case 8: return ModCreatures.RAVEN.get();
            case 9: return ModCreatures.SNAKE.get();
            default: return ModCreatures.TOAD.get();
        }
    }

    /** Spawns a tamed pet near the player; returns false if none could be placed. */
    public static boolean spawn(PlayerEntity player) {
        if (!(player.field_70170_p instanceof ServerWorld) || !PlayerFortunes.eligible(player)) return false;
        ServerWorld world = (ServerWorld) player.field_70170_p;
        // Entity creation can return null, which ends the attempt.
        MobEntity pet = type(player.func_70681_au().nextInt(POOL_SIZE)).func_200721_a(world);
        if (pet == null) return false;

        BlockPos origin = player.func_233580_cy_();
        // find gets a supplier of candidate positions and a fit test; a null result means no
        // candidate was accepted.
        BlockPos pos = VillagerFortunePlacement.find(
                () -> VillagerFortunePlacement.candidate(origin, world.field_73012_v.nextGaussian(), world.field_73012_v.nextGaussian()),
                candidate -> FortuneEncounterSpace.fits(world, pet, candidate));
        if (pos == null) return false;
        // Centres the mob on the block with a random yaw of 0–359 and pitch 0.
        pet.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, world.field_73012_v.nextInt(360), 0);
        pet.func_213386_a(world, world.func_175649_E(pos), SpawnReason.EVENT, null, null);
        // Ownership uses the player's func_110124_au id. Types that are neither tameable nor
        // horses get no owner.
        if (pet instanceof TameableEntity) {
            ((TameableEntity) pet).func_184754_b(player.func_110124_au());
            ((TameableEntity) pet).func_70903_f(true);
        } else if (pet instanceof AbstractHorseEntity) {
            ((AbstractHorseEntity) pet).func_184779_b(player.func_110124_au());
            ((AbstractHorseEntity) pet).func_110234_j(true);
        }
        // The fit is tested again after initialisation. If it fails, or the world rejects the mob,
        // nothing is added and false is returned.
        if (!FortuneEncounterSpace.fits(world, pet, pos) || !world.func_217376_c(pet)) return false;
        // Both pet branches are AnimalEntity subclasses in vanilla, which makes the cast valid for
        // the trigger.
        if (player instanceof ServerPlayerEntity && (pet instanceof TameableEntity || pet instanceof AbstractHorseEntity))
            CriteriaTriggers.field_193136_w.func_193178_a((ServerPlayerEntity) player, (AnimalEntity) pet);
        return true;
    }

    private PetFortunes() {
    }
}
