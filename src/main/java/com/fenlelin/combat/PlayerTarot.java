/*
 * Runs a tarot reading on behalf of a reader and sends the outcome back to them as a translated
 * message. read takes a player UUID from the NBT tag of the stack that reader.func_184614_ca()
 * returns and resolves it to a ServerPlayerEntity. It then passes TarotReading.read an Access
 * object whose callbacks answer eligibility, payment and armor questions, and reveal facts about
 * that target, only when asked. reveal turns a TarotHistory category, chosen from a random index,
 * into an outcome string. The two kill categories also leave a tally in a shared one-element
 * array, which the final message passes on. Companion lookups go through a helper that scans the
 * entities of every server world.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.TarotCompanions;
import com.fenlelin.machine.TarotHistory;
import com.fenlelin.machine.TarotProtection;
import com.fenlelin.machine.TarotReading;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.world.DemonPledges;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.IntPredicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.stats.Stats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** Performs a tarot reading for a player and reports the outcome to the reader. */
public final class PlayerTarot {
    /**
     * Runs one reading for the reader. The outcome string becomes the suffix of the
     * "tarot.fenlelin." translation key, and the whole call returns at once when
     * reader.field_70170_p.field_72995_K is set.
     */
    public static void read(PlayerEntity reader, boolean allowed, IntPredicate pay) {
        if (reader.field_70170_p.field_72995_K) return;
        CompoundNBT tag = reader.func_184614_ca().func_77978_p();
        // A null id skips the lookup entirely, so target stays null and online() then reports
        // false.
        UUID id = TarotReading.boundId(tag);
        ServerPlayerEntity target = id == null ? null
                : reader.func_184102_h().func_184103_al().func_177451_a(id);
        // This is a one-element array because the anonymous Access class can only capture
        // effectively final locals. reveal writes the kill tally into it, and the message at the
        // end reads it. For every outcome except the two kill categories it stays 0.
        int[] count = {0};
        String outcome = TarotReading.read(reader.func_110124_au(), new TarotReading.Access() {
            // Both the caller's allowed flag and PlayerFortunes.eligible must hold for the reader
            // to be eligible.
            @Override public boolean eligible() { return allowed && PlayerFortunes.eligible(reader); }
            @Override public UUID target() { return id; }
            @Override public boolean online() { return target != null; }
            @Override public boolean pay(int cost) { return pay.test(cost); }

            // Builds a four-entry array in head, chest, legs, feet order. An empty stack, or one
            // whose item has no registry name, leaves null at that position. Otherwise the entry
            // holds the registry name string, such as "minecraft:iron_helmet".
            // TarotReading.shrouded then judges the whole set.
            @Override public boolean shrouded() {
                EquipmentSlotType[] slots = {EquipmentSlotType.HEAD, EquipmentSlotType.CHEST,
                        EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
                String[] armor = new String[4];
                for (int i = 0; i < slots.length; i++) {
                    ItemStack stack = target.func_184582_a(slots[i]);
                    ResourceLocation key = stack.func_77973_b().getRegistryName();
                    armor[i] = stack.func_190926_b() || key == null ? null : key.toString();
                }
                return TarotReading.shrouded(armor);
            }

            @Override public String reveal() {
                TarotHistory.Category category = TarotHistory.choose(
                        target.func_70681_au().nextInt(TarotHistory.Category.values().length));
                switch (category) {
                    case FORTUNE:
                        // The reveal codes 1 to 4 each fill only their own argument slot and pass
                        // null, false or "" for the rest, so TarotReading.reveal can tell the
                        // categories apart.
                        return TarotReading.reveal(1, PlayerFortunes.read(target).kind(), false, false, "");
                    case EFFECTS:
                        // This is true as soon as any active effect has func_82720_e() false.
                        return TarotReading.reveal(2, null, target.func_70651_bq().stream()
                                .anyMatch(effect -> !effect.func_82720_e()), false, "");
                    case CURSES:
                        return TarotReading.reveal(3, null, false,
                                !PlayerCurses.read(target).active().isEmpty(), "");
                    case ATTIRE: {
                        String attire = "";
                        // The first matching family in this order wins, so a target who matches
                        // both green_witch and witches reports green_witch. If none match, attire
                        // stays "".
                        for (String family : new String[] {"green_witch", "besmirched", "alchemist", "witches"}) {
                            if (ModClothing.hasSet(target, family)) { attire = family; break; }
                        }
                        return TarotReading.reveal(4, null, false, false, attire);
                    }
                    case COMPANIONS:
                        return companions(target);
                    case NOTHING:
                        return "nothing";
                    case MONSTER_KILLS:
                        // Passes every registered entity type along with a function that reads the
                        // target's Stats.field_199090_h statistic for a type. TarotHistory reduces
                        // these into the count shown in the message.
                        count[0] = TarotHistory.monsterKills(ForgeRegistries.ENTITIES.getValues(),
                                type -> target.func_147099_x().func_77444_a(
                                        Stats.field_199090_h.func_199076_b(type)));
                        return "monster_kills";
                    case PEOPLE_KILLS:
                        // Two statistics go to TarotHistory.peopleKills, and its result becomes
                        // the count passed to the message.
                        count[0] = TarotHistory.peopleKills(
                                target.func_147099_x().func_77444_a(Stats.field_199092_j.func_199076_b(Stats.field_75932_A)),
                                target.func_147099_x().func_77444_a(Stats.field_199090_h.func_199076_b(EntityType.field_200756_av)));
                        return "people_kills";
                    case BOSSES:
                        // Four kill statistics are read: two for vanilla entity types and one each
                        // for the mod's LEONARD and BAPHOMET creatures. TarotHistory.defeatedBoss
                        // alone decides whether they add up to a defeated boss.
                        return TarotHistory.defeatedBoss(
                                target.func_147099_x().func_77444_a(Stats.field_199090_h.func_199076_b(EntityType.field_200760_az)),
                                target.func_147099_x().func_77444_a(Stats.field_199090_h.func_199076_b(EntityType.field_200802_p)),
                                target.func_147099_x().func_77444_a(
                                        Stats.field_199090_h.func_199076_b(ModCreatures.LEONARD.get())),
                                target.func_147099_x().func_77444_a(
                                        Stats.field_199090_h.func_199076_b(ModCreatures.BAPHOMET.get())))
                                ? "has_boss" : "no_boss";
                    case PLEDGES:
                        return TarotHistory.pledged(
                                DemonPledges.get(target.func_71121_q()),
                                target.func_110124_au()) ? "pledged" : "not_pledged";
                    case PROTECTION:
                        // The two stacks the target holds directly are checked first. Only after
                        // that are the inventory slots scanned, and the first match in either
                        // check ends the search.
                        if (TarotProtection.heldTotem(
                                target.func_184614_ca(), target.func_184592_cb()))
                            return "carried_protection";
                        for (int i = 0; i < target.field_71071_by.func_70302_i_(); i++)
                            if (TarotProtection.poppet(
                                    target.field_71071_by.func_70301_a(i), target.func_110124_au()))
                                return "carried_protection";
                        return "no_carried_protection";
                    default:
                        // This is reached only if TarotHistory.Category has a constant that this
                        // switch does not handle.
                        throw new IllegalStateException("Unsupported tarot category: " + category);
                }
            }
        });
        // When there is no target, an empty text takes the name's place. count[0] is the third
        // argument, and it is still 0 unless a kill category ran.
        reader.func_146105_b(new TranslationTextComponent("tarot.fenlelin." + outcome,
                target == null ? new StringTextComponent("") : target.func_145748_c_(), count[0]), true);
    }

    /**
     * Gathers one entity iterable per server world and lets TarotCompanions scan them with an
     * ownership test. Tameable entities and horses each pass their own three values plus the
     * target's UUID to TarotCompanions.owned, and every other entity is rejected. FOUND maps to
     * companion_found and NONE to no_loaded_companion; any other result maps to
     * companion_incomplete.
     */
    private static String companions(ServerPlayerEntity target) {
        List<Iterable<Entity>> worlds = new ArrayList<>();
        for (ServerWorld world : target.func_184102_h().func_212370_w()) {
            worlds.add(world.func_241136_z_());
        }
        TarotCompanions.Result result = TarotCompanions.scan(worlds, entity -> {
            if (entity instanceof TameableEntity) {
                TameableEntity pet = (TameableEntity) entity;
                return TarotCompanions.owned(pet.func_70089_S(), pet.func_70909_n(), pet.func_184753_b(),
                        target.func_110124_au());
            }
            if (entity instanceof AbstractHorseEntity) {
                AbstractHorseEntity horse = (AbstractHorseEntity) entity;
                return TarotCompanions.owned(horse.func_70089_S(), horse.func_110248_bS(), horse.func_184780_dh(),
                        target.func_110124_au());
            }
            return false;
        }, 4096);
        return result == TarotCompanions.Result.FOUND ? "companion_found"
                : (result == TarotCompanions.Result.NONE ? "no_loaded_companion" : "companion_incomplete");
    }

    private PlayerTarot() {
    }
}
