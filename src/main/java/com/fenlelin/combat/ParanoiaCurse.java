/*
 * Blinds the cursed player on each call and sometimes plays an unsettling sound at their position.
 * The sound is drawn from a fixed list of 35 ids. apply renews blindness first, then asks
 * CurseData.paranoiaTick with a 0–99 roll whether a sound plays this time. verify checks every id
 * against the sound registry so a missing one fails loudly.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/** Paranoia curse: blindness plus randomly chosen unsettling sounds. */
public final class ParanoiaCurse {
    /**
     * block.glass.break appears twice, so a uniform pick chooses it twice as often as any other
     * entry.
     */
    private static final String[] SOUNDS = {
            "minecraft:entity.enderman.scream", "minecraft:entity.blaze.ambient", "minecraft:entity.wolf.growl",
            "fenlelin:werewolf_howl", "minecraft:entity.slime.squish", "minecraft:entity.creeper.primed",
            "minecraft:entity.spider.ambient", "minecraft:entity.ender_dragon.growl", "minecraft:block.chest.open",
            "minecraft:block.wooden_door.open", "minecraft:entity.player.hurt", "minecraft:item.flintandsteel.use",
            "minecraft:entity.zombie.ambient", "minecraft:block.lava.pop", "minecraft:block.glass.break", "minecraft:block.stone.break",
            "minecraft:entity.ghast.ambient", "minecraft:block.fence_gate.open", "minecraft:block.portal.ambient",
            "minecraft:entity.tnt.primed", "minecraft:entity.generic.explode", "minecraft:block.grass.step", "minecraft:entity.arrow.shoot",
            "fenlelin:chalk_scribble", "fenlelin:cleaver_living", "fenlelin:bafometyr_living", "minecraft:entity.silverfish.hurt",
            "minecraft:entity.bat.takeoff", "minecraft:entity.egg.throw", "minecraft:entity.ender_dragon.ambient", "minecraft:entity.evoker.ambient",
            "minecraft:ambient.cave", "minecraft:block.glass.break", "minecraft:block.wooden_pressure_plate.click_on", "minecraft:entity.enderman.stare"
    };

    public static int soundCount() { return SOUNDS.length; }
    /**
     * floorMod wraps any index into range: sound(-1) gives the last id and sound(35) gives the
     * first.
     */
    public static ResourceLocation sound(int index) { return new ResourceLocation(SOUNDS[Math.floorMod(index, SOUNDS.length)]); }
    /**
     * Lasts 256 ticks at amplifier 3. A fresh instance is built on each call.
     */
    public static EffectInstance blindness() { return new EffectInstance(Effects.field_76440_q, 256, 3); }

    public static void apply(PlayerEntity player, CurseData data) {
        player.func_195064_c(blindness());
        if (!data.paranoiaTick(player.func_70681_au().nextInt(100))) return;
        // An id missing from the registry yields null here, and then no sound is played.
        SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(sound(player.func_70681_au().nextInt(soundCount())));
        if (event != null)
            player.field_70170_p.func_184133_a(null, player.func_233580_cy_(), event, SoundCategory.HOSTILE, 1f, 1f);
    }

    /**
     * Must run after sound registration. It throws on the first missing id instead of collecting
     * all of them.
     */
    public static void verify() {
        for (int i = 0; i < soundCount(); i++)
            if (!ForgeRegistries.SOUND_EVENTS.containsKey(sound(i)))
                throw new IllegalStateException("Missing Paranoia sound " + sound(i));
        LogManager.getLogger().info("Fenlelin 35 Paranoia sound choices verified");
    }

    private ParanoiaCurse() {
    }
}
