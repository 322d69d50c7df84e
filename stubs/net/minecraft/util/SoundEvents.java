// Stand-in for the game's net.minecraft.util.SoundEvents (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.util.registry.Registry;

/**
 * Only a few dozen sounds are registered here, while the game's class declares a constant for
 * every vanilla sound.
 */
public class SoundEvents {
    private static final Set<String> NAMES = new HashSet<>();
    public static final SoundEvent field_187525_aO = register("entity.blaze.ambient");
    public static final SoundEvent field_187530_aT = register("entity.blaze.death");
    public static final SoundEvent field_187532_aV = register("entity.blaze.hurt");
    public static final SoundEvent field_187534_aX = register("entity.blaze.shoot");
    public static final SoundEvent field_187539_bB = register("entity.generic.explode");
    public static final SoundEvent field_187542_ac = register("block.wood.place");
    public static final SoundEvent field_187552_ah = register("block.wool.place");
    public static final SoundEvent field_187553_bI = register("entity.witch.death");
    public static final SoundEvent field_187555_bJ = register("entity.witch.ambient");
    public static final SoundEvent field_187577_bU = register("entity.witch.drink");
    public static final SoundEvent field_187594_A = register("entity.blaze.burn");
    public static final SoundEvent field_187600_C = register("entity.ghast.death");
    public static final SoundEvent field_187604_bf = register("block.enchantment_table.use");
    public static final SoundEvent field_187606_E = register("block.fire.ambient");
    public static final SoundEvent field_187615_H = register("item.bottle.fill");
    public static final SoundEvent field_187616_bj = register("item.firecharge.use");
    public static final SoundEvent field_187621_J = register("block.brewing_stand.brew");
    public static final SoundEvent field_187624_K = register("item.bucket.empty");
    public static final SoundEvent field_187627_L = register("item.bucket.empty_lava");
    public static final SoundEvent field_187630_M = register("item.bucket.fill");
    public static final SoundEvent field_187633_N = register("item.bucket.fill_lava");
    public static final SoundEvent field_187635_cQ = register("entity.item.break");
    public static final SoundEvent field_187646_bt = register("block.fire.extinguish");
    public static final SoundEvent field_187649_bu = register("item.flintandsteel.use");
    public static final SoundEvent field_187651_T = register("block.chest.close");
    public static final SoundEvent field_187656_cX = register("block.lava.ambient");
    public static final SoundEvent field_187657_V = register("block.chest.open");
    public static final SoundEvent field_187662_cZ = register("block.lava.pop");
    public static final SoundEvent field_187722_q = register("item.armor.equip_iron");
    public static final SoundEvent field_187725_r = register("item.armor.equip_leather");
    public static final SoundEvent field_187728_s = register("item.armor.equip_chain");
    public static final SoundEvent field_187736_dY = register("entity.item.pickup");
    public static final SoundEvent field_187748_db = register("entity.lightning_bolt.thunder");
    public static final SoundEvent field_187827_fP = register("entity.splash_potion.throw");
    public static final SoundEvent field_187859_gF = register("entity.wolf.death");
    public static final SoundEvent field_187861_gG = register("entity.wolf.growl");
    public static final SoundEvent field_187863_gH = register("entity.wolf.hurt");
    public static final SoundEvent field_187889_gU = register("block.wood.break");
    public static final SoundEvent field_187897_gY = register("entity.zombie.attack_wooden_door");
    public static final SoundEvent field_187899_gZ = register("entity.zombie.ambient");
    public static final SoundEvent field_187915_go = register("entity.villager.yes");
    public static final SoundEvent field_187922_gv = register("entity.zombie_villager.cure");
    public static final SoundEvent field_189105_bM = register("entity.evoker.prepare_wololo");
    public static final SoundEvent field_190021_aL = register("entity.evoker.prepare_summon");
    public static final SoundEvent field_191243_bm = register("entity.evoker.ambient");
    public static final SoundEvent field_191244_bn = register("entity.evoker.cast_spell");
    public static final SoundEvent field_191245_bo = register("entity.evoker.death");
    public static final SoundEvent field_191246_bp = register("entity.evoker.hurt");
    public static final SoundEvent field_192797_eu = register("entity.parrot.fly");
    public static final SoundEvent field_219697_mE = register("entity.villager.work_cleric");

    static {
        // These sounds get a registry entry but no field, unlike the game's class, where each has
        // its own constant; NAMES skips any already registered through a field, such as
        // entity.wolf.growl.
        for (String name : new String[]{"entity.enderman.scream", "entity.wolf.growl", "entity.slime.squish", "entity.creeper.primed",
                "entity.spider.ambient", "entity.ender_dragon.growl", "block.wooden_door.open", "entity.player.hurt", "block.glass.break",
                "block.stone.break", "entity.ghast.ambient", "block.fence_gate.open", "block.portal.ambient", "entity.tnt.primed",
                "block.grass.step", "entity.arrow.shoot", "entity.silverfish.hurt", "entity.bat.takeoff", "entity.egg.throw",
                "entity.ender_dragon.ambient", "ambient.cave", "block.wooden_pressure_plate.click_on", "entity.enderman.stare"})
            if (!NAMES.contains(name)) register(name);
    }

    private static SoundEvent register(String name) {
        NAMES.add(name);
        ResourceLocation id = new ResourceLocation(name);
        // The SoundEvent stub drops the id passed to its constructor, unlike the game's
        // SoundEvent, which keeps it, so only setRegistryName below records the id.
        SoundEvent sound = new SoundEvent(id);
        sound.setRegistryName(id);
        return Registry.func_218322_a(Registry.field_212633_v, id, sound);
    }
}
