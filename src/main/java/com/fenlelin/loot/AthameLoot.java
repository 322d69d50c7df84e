/*
 * Adds extra drops when a living entity dies to the athame. register() attaches drops() to the
 * Forge event bus at the lowest priority, and it must be called for anything here to run. drops()
 * first returns at once for spectral variants of nine mod entities. It then requires one combined
 * gate to pass before any victim-type branch runs. Each branch calls add or head, which roll a
 * count through AthameRolls using the victim's func_70681_au random and the event's looting level.
 * spawn turns that count into ItemEntity stacks appended to event.getDrops(). Blood bottling is
 * the one branch that changes the killer's inventory instead of the drop list.
 */
package com.fenlelin.loot;

import com.fenlelin.entity.BlackDogEntity;
import com.fenlelin.entity.CambionEntity;
import com.fenlelin.entity.CleaverEntity;
import com.fenlelin.entity.DrudenEntity;
import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.entity.GhostEntity;
import com.fenlelin.entity.HellhoundEntity;
import com.fenlelin.entity.ImpEntity;
import com.fenlelin.entity.LizardEntity;
import com.fenlelin.entity.OwlEntity;
import com.fenlelin.entity.RavenEntity;
import com.fenlelin.entity.ShadowPersonEntity;
import com.fenlelin.entity.SnakeEntity;
import com.fenlelin.entity.ToadEntity;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.Block;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.AbstractSkeletonEntity;
import net.minecraft.entity.monster.BlazeEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.ElderGuardianEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.monster.EndermiteEntity;
import net.minecraft.entity.monster.GhastEntity;
import net.minecraft.entity.monster.GuardianEntity;
import net.minecraft.entity.monster.SilverfishEntity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.monster.WitherSkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.monster.ZombifiedPiglinEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.world.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * Holds no state: every member is static, and the private constructor blocks instances.
 */
public final class AthameLoot {
    /**
     * Each call adds another listener, so calling it twice would run drops() twice per death and
     * double every extra roll.
     */
    public static void register() {
        // At LOWEST priority, listeners with a higher priority see event.getDrops() before these
        // items are appended.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, AthameLoot::drops);
    }

    /**
     * Works by a flat run of independent instanceof tests rather than one switch. A victim
     * matching several classes or interfaces collects the rolls of every branch it passes, except
     * where an else-if pairs a subclass with its parent.
     */
    private static void drops(final LivingDropsEvent event) {
        final LivingEntity victim = event.getEntityLiving();
        // This early return happens before any gate, so a spectral victim of these nine types gets
        // no heart, head, blood bottle or material at all.
        if ((victim instanceof GhostEntity && ((GhostEntity) victim).spectral()) ||
                (victim instanceof CleaverEntity && ((CleaverEntity) victim).spectral()) ||
                (victim instanceof ShadowPersonEntity && ((ShadowPersonEntity) victim).spectral()) ||
                (victim instanceof ImpEntity && ((ImpEntity) victim).spectral()) ||
                (victim instanceof BlackDogEntity && ((BlackDogEntity) victim).spectral()) ||
                (victim instanceof FeuerwurmEntity && ((FeuerwurmEntity) victim).spectral()) ||
                (victim instanceof HellhoundEntity && ((HellhoundEntity) victim).spectral()) ||
                (victim instanceof CambionEntity && ((CambionEntity) victim).spectral()) ||
                (victim instanceof DrudenEntity && ((DrudenEntity) victim).spectral())) {
            return;
        }
        // The gate below also requires func_76364_f of the same damage source to be this exact
        // object, so a kill where the two entities differ earns nothing.
        final Entity source = event.getSource().func_76346_g();
        // Everything below runs only if all of these hold: the world flag field_72995_K is false,
        // the game rule is on, event.isRecentlyHit() is true, the source is a LivingEntity, and
        // its func_184614_ca item is ModItems.ATHAME.
        if (!victim.field_70170_p.field_72995_K && victim.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223602_e) && event.isRecentlyHit() && source instanceof LivingEntity && event.getSource().func_76364_f() == source && ((LivingEntity) source).func_184614_ca().func_77973_b() == ModItems.ATHAME.get()) {
            // With max 1, the heart roll is nextInt(2) plus the looting term. At looting 0 it
            // gives 0 or 1, and at looting 2 it gives 0 to 3.
            if (victim instanceof PlayerEntity || victim instanceof VillagerEntity || victim instanceof WitchEntity || victim instanceof AbstractIllagerEntity) {
                add(event, ModItems.HEART.get(), 1);
            }
            // Heads
            if (victim instanceof PlayerEntity) {
                // Same head roll as head(), but done inline because head() takes a bare Item and
                // cannot attach the SkullOwner tag written below.
                int count = AthameRolls.head(victim.func_70681_au(), event.getLootingLevel());
                // AthameRolls.head returns 0 whenever its first float is at most 0.8, so most
                // player kills add nothing here.
                if (count > 0) {
                    final ItemStack head = new ItemStack(Items.field_196184_dx, count);
                    head.func_196082_o().func_218657_a("SkullOwner", NBTUtil.func_180708_a(new CompoundNBT(), ((PlayerEntity) victim).func_146103_bH()));
                    // Spawned at the victim's position with the same +0.5 offset on the second
                    // coordinate that spawn() uses.
                    event.getDrops().add(new ItemEntity(victim.field_70170_p, victim.func_226277_ct_(), victim.func_226278_cu_() + 0.5, victim.func_226281_cx_(), head));
                }
            }
            // Bottle of blood
            if (source instanceof PlayerEntity && (victim instanceof AnimalEntity || victim instanceof PlayerEntity || victim instanceof VillagerEntity)) {
                final PlayerEntity player = (PlayerEntity) source;
                final ItemStack bottles = player.func_184592_cb();
                if (bottles.func_77973_b() == Items.field_151069_bo) {
                    final ItemStack blood = new ItemStack(ModItems.BOTTLE_OF_BLOOD.get());
                    // When field_75098_d is set, the stack is not reduced, but the blood is still
                    // given.
                    if (!player.field_71075_bZ.field_75098_d) {
                        bottles.func_190918_g(1);
                    }
                    // Example: a stack of 1 shrinks to empty, so the blood is placed in
                    // Hand.OFF_HAND through func_184611_a. With a stack of 5, 4 remain, and the
                    // blood goes through func_70441_a, falling back to func_71019_a when that
                    // returns false.
                    if (bottles.func_190926_b()) {
                        player.func_184611_a(Hand.OFF_HAND, blood);
                    } else if (!player.field_71071_by.func_70441_a(blood)) {
                        player.func_71019_a(blood, false);
                    }
                }
            }
            // Misc
            if (victim instanceof ZombifiedPiglinEntity) {
                add(event, ModItems.SPECTRAL_DUST.get(), 3);
                add(event, ModItems.HOOF.get(), 2);
            } else if (victim instanceof ZombieEntity) {
                head(event, Items.field_196185_dy);
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            // A zombie villager also passes the ZombieEntity branch above, so it rolls spectral
            // dust twice, each roll 0 to 1 plus the looting term.
            if (victim instanceof ZombieVillagerEntity) {
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            if (victim instanceof WitherEntity) {
                add(event, ModItems.SPECTRAL_DUST.get(), 6);
            }
            // A wither skeleton is also an AbstractSkeletonEntity, so the else-if gives it only
            // its own head and the larger dust roll.
            if (victim instanceof WitherSkeletonEntity) {
                head(event, Items.field_196183_dw);
                add(event, ModItems.SPECTRAL_DUST.get(), 2);
            } else if (victim instanceof AbstractSkeletonEntity) {
                head(event, Items.field_196182_dv);
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            if (victim instanceof CreeperEntity) {
                head(event, Items.field_196186_dz);
            }
            if (victim instanceof BlazeEntity) {
                add(event, ModItems.ECTOPLASM.get(), 2);
                add(event, Items.field_151072_bj, 4);
            }
            if (victim instanceof GhastEntity) {
                add(event, ModItems.ECTOPLASM.get(), 8);
                add(event, Items.field_151073_bk, 6);
            }
            if (victim instanceof SilverfishEntity) {
                add(event, ModItems.SILVER_NUGGET.get(), 2);
            }
            if (victim instanceof EndermiteEntity) {
                add(event, ModItems.DIMENSIONAL_SAND.get(), 2);
            }
            if (victim instanceof EndermanEntity) {
                add(event, ModItems.ECTOPLASM.get(), 2);
                add(event, ModItems.DIMENSIONAL_SAND.get(), 4);
            }
            if (victim instanceof ShadowPersonEntity) {
                add(event, ModItems.ECTOPLASM.get(), 4);
            }
            if (victim instanceof CleaverEntity) {
                add(event, ModItems.HEART.get(), 1);
                add(event, ModItems.HOOF.get(), 2);
                add(event, Items.field_151082_bd, 2);
                add(event, Items.field_151065_br, 4);
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
            }
            if (victim instanceof GhostEntity) {
                add(event, ModItems.ECTOPLASM.get(), 4);
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            if (victim instanceof VexEntity) {
                add(event, ModItems.ECTOPLASM.get(), 4);
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            if (victim instanceof GuardianEntity) {
                add(event, ModItems.EYE_OF_OLD.get(), 1);
            }
            // An elder guardian is also a GuardianEntity, so it rolls both eye drops. At looting 0
            // that gives 0 to 1 plus 0 to 3.
            if (victim instanceof ElderGuardianEntity) {
                add(event, ModItems.EYE_OF_OLD.get(), 3);
            }

            // Farm Animals
            if (victim instanceof PigEntity || victim instanceof CowEntity || victim instanceof SheepEntity || victim instanceof AbstractHorseEntity) {
                add(event, ModItems.HOOF.get(), 4);
            }
            // Horses whose func_70668_bt is CreatureAttribute.field_223223_b_ roll this dust in
            // addition to the hoof roll just above.
            if (victim instanceof AbstractHorseEntity && victim.func_70668_bt() == CreatureAttribute.field_223223_b_) {
                add(event, ModItems.SPECTRAL_DUST.get(), 2);
            }
            if (victim instanceof WolfEntity) {
                add(event, ModItems.TONGUE_OF_DOG.get(), 1);
            }
            if (victim instanceof RabbitEntity) {
                add(event, Items.field_179556_br, 1);
            }

            // Fenlelin Loot
            if (victim instanceof SnakeEntity) {
                add(event, ModItems.ADDERS_FORK.get(), 3);
            }
            if (victim instanceof CambionEntity) {
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
                add(event, ModItems.HEART.get(), 1);
                add(event, Items.field_151078_bh, 2);
                add(event, ModItems.ECTOPLASM.get(), 1);
            }
            if (victim instanceof DrudenEntity) {
                add(event, ModTreeBlocks.CYPRESS.sapling.get().func_199767_j(), 1);
                add(event, ModItems.HEART.get(), 1);
                add(event, ModItems.OAK_APPLE_GALL.get(), 4);
                add(event, ModItems.HOOF.get(), 2);
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
            }
            if (victim instanceof ImpEntity) {
                add(event, ModItems.HEART.get(), 1);
                add(event, ModItems.HOOF.get(), 2);
                add(event, Items.field_151065_br, 4);
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
            }
            if (victim instanceof BlackDogEntity) {
                add(event, ModItems.TONGUE_OF_DOG.get(), 1);
                add(event, ModItems.ECTOPLASM.get(), 4);
                add(event, ModItems.SPECTRAL_DUST.get(), 1);
            }
            if (victim instanceof HellhoundEntity) {
                add(event, ModItems.TONGUE_OF_DOG.get(), 1);
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
                add(event, Items.field_151065_br, 4);
            }
            if (victim instanceof FeuerwurmEntity) {
                add(event, ModItems.ADDERS_FORK.get(), 3);
                add(event, Items.field_151065_br, 2);
                add(event, ModItems.HELLHOUND_HORN.get(), 2);
            }
            if (victim instanceof RavenEntity) {
                add(event, ModItems.RAVENS_FEATHER.get(), 4);
            }
            if (victim instanceof OwlEntity) {
                add(event, ModItems.OWLETS_WING.get(), 2);
            }
            if (victim instanceof LizardEntity) {
                add(event, ModItems.LIZARD_LEG.get(), 4);
            }
            if (victim instanceof ToadEntity) {
                add(event, ModItems.TOE_OF_FROG.get(), 4);
            }
        }
    }

    /**
     * Each call is a fresh, independent roll: nextInt(max + 1) plus nextInt(looting + 1), with
     * negative looting treated as 0. Example: max 4 at looting 2 gives 0 to 4 plus 0 to 2, so 0 to
     * 6 items, and a 0 spawns nothing.
     */
    private static void add(final LivingDropsEvent event, final Item item, final int max) {
        spawn(event, item, AthameRolls.material(event.getEntityLiving().func_70681_au(), max, event.getLootingLevel()));
    }

    /**
     * The count is 0 unless the first float exceeds 0.8. Then it is 1 + (int)(f * looting) / 2, so
     * f = 0.9 at looting 3 gives 1 + 2 / 2 = 2.
     */
    private static void head(final LivingDropsEvent event, final Item item) {
        spawn(event, item, AthameRolls.head(event.getEntityLiving().func_70681_au(), event.getLootingLevel()));
    }

    /**
     * A count of zero or less leaves the loop without adding anything, so callers can pass raw
     * roll results.
     */
    private static void spawn(final LivingDropsEvent event, final Item item, int count) {
        final LivingEntity victim = event.getEntityLiving();
        // Spectral Ghost, Cleaver and ShadowPerson victims add nothing through this path whatever
        // the count.
        if (victim instanceof GhostEntity && ((GhostEntity) victim).spectral()) {
            return;
        }
        if (victim instanceof CleaverEntity && ((CleaverEntity) victim).spectral()) {
            return;
        }
        if (victim instanceof ShadowPersonEntity && ((ShadowPersonEntity) victim).spectral()) {
            return;
        }
        // Split the drop into stacks no larger than the item's max stack size
        while (count > 0) {
            // Example: a count of 70 with a limit of 64 from func_77639_j yields two entities, of
            // 64 and 6.
            final int size = Math.min(count, item.func_77639_j());
            event.getDrops().add(new ItemEntity(victim.field_70170_p, victim.func_226277_ct_(), victim.func_226278_cu_() + 0.5, victim.func_226281_cx_(), new ItemStack(item, size)));
            count -= size;
        }
    }

    private AthameLoot() {
    }
}
