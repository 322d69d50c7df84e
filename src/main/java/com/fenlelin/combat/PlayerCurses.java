/*
 * Keeps a player's curses as a CurseData compound under KEY in persistent data, reading a fresh
 * copy and writing it back after each change. On each end-phase player tick, tick settles a
 * pending Mahapadma curse, rolls each active curse's proc chance, applies the curse's effect,
 * counts down once per 20 ticks and saves. cleanse and purify roll removal and save only when
 * something was removed. clone copies the entry to the respawned player, and wetDamage changes
 * damage taken while wet according to Hydrophobia.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;
import com.fenlelin.registry.ModEffects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.LightType;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Stores player curses in persistent data, carries them across respawn and ticks them. */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class PlayerCurses {
    /**
     * The entry exists only while at least one curse is active, because write removes it
     * otherwise.
     */
    public static final String KEY = "fenlelin:curses";

    /**
     * Returns a detached copy; changes persist only when passed back to write.
     */
    public static CurseData read(PlayerEntity player) {
        CurseData data = new CurseData();
        data.load(player.getPersistentData().func_74775_l(KEY));
        return data;
    }

    /**
     * Removing the empty entry lets tick skip players without curses through its key check.
     */
    public static void write(PlayerEntity player, CurseData data) {
        if (data.active().isEmpty()) player.getPersistentData().func_82580_o(KEY);
        else player.getPersistentData().func_218657_a(KEY, data.save());
    }

    /**
     * Gives a 1-in-2000 chance for a uniform roll in [0, 1); negative rolls never proc.
     */
    public static boolean proc(double roll) { return roll >= 0 && roll < 0.0005; }

    /**
     * Only HARMFUL effects qualify, and never the two vanilla effects named here or
     * fenlelin:mortal_coil and fenlelin:wednesday.
     */
    public static boolean eligible(Effect effect, ResourceLocation id) {
        return effect.func_220303_e() == EffectType.HARMFUL && !effect.func_76403_b()
                && effect != Effects.field_82731_v && effect != Effects.field_76436_u
                && !new ResourceLocation("fenlelin", "mortal_coil").equals(id)
                && !new ResourceLocation("fenlelin", "wednesday").equals(id);
    }

    /**
     * Clamps the roll to 0–19, adds 10 and converts to ticks: 0 gives 200, 19 gives 580, and 25 is
     * clamped to 19. Called with nextInt(20), so results fall within 200–580.
     */
    public static int misfortuneDuration(int roll) {
        return (Math.max(0, Math.min(19, roll)) + 10) * 20;
    }

    /**
     * Kinds without a branch here do nothing; PARANOIA is sent to ParanoiaCurse from tick instead.
     */
    private static void apply(PlayerEntity player, CurseData.Kind kind) {
        if (kind == CurseData.Kind.EVERFLAME) { EverflameCurse.apply(player); return; }
        if (kind == CurseData.Kind.DARKNESS) {
            player.func_195064_c(new EffectInstance(Effects.field_76440_q, 100));
            // The box extends 4 blocks in every direction, an 8-block cube centred on the player;
            // mobs in it get blindness for 200 ticks, twice the player's 100.
            AxisAlignedBB area = new AxisAlignedBB(
                    player.func_226277_ct_() - 4, player.func_226278_cu_() - 4, player.func_226281_cx_() - 4,
                    player.func_226277_ct_() + 4, player.func_226278_cu_() + 4, player.func_226281_cx_() + 4);
            for (MobEntity mob : player.field_70170_p.func_175647_a(MobEntity.class, area, e -> e.func_70089_S()))
                mob.func_195064_c(new EffectInstance(Effects.field_76440_q, 200));
        } else if (kind == CurseData.Kind.CONFLAGRATION) {
            if (EnvironmentalCurseRules.conflagration(player.field_70173_aa))
                player.func_195064_c(new EffectInstance(ModEffects.HELLFIRE.get(), 200, 0, false, false));
        } else if (kind == CurseData.Kind.OVERHEATING) {
            // Resolves the biome id at the player's block; a null id or a biome without the HOT
            // type skips the effect.
            ResourceLocation biome = player.field_70170_p.func_241828_r().func_243612_b(Registry.field_239720_u_)
                    .func_177774_c(player.field_70170_p.func_226691_t_(player.func_233580_cy_()));
            if (biome != null && BiomeDictionary.hasType(RegistryKey.func_240903_a_(Registry.field_239720_u_, biome), BiomeDictionary.Type.HOT)) {
                player.func_70015_d(5);
                player.func_195064_c(new EffectInstance(ModEffects.HELLFIRE.get(), 200));
            }
        } else if (kind == CurseData.Kind.HYDROPHOBIA) {
            if (player.func_70026_G()) player.func_195064_c(new EffectInstance(Effects.field_76421_d, 120, 1));
        } else if (kind == CurseData.Kind.SOLAR_HATRED) {
            if (EnvironmentalCurseRules.sunlight(player.field_70170_p.func_230315_m_().func_218272_d(),
                    player.field_70170_p.func_226658_a_(LightType.SKY, player.func_233580_cy_()),
                    player.field_70170_p.func_175657_ab())) {
                player.func_70015_d(2);
                player.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 1));
                player.func_195064_c(new EffectInstance(Effects.field_76419_f, 100, 1));
                player.func_195064_c(new EffectInstance(Effects.field_76437_t, 100, 1));
            }
        } else if (kind == CurseData.Kind.LIGHTNING_ROD) {
            GreaterCurseEffects.strike(player);
        } else if (kind == CurseData.Kind.PALOR_PESTILENCE) {
            for (EffectInstance effect : GreaterCurseEffects.pestilence()) player.func_195064_c(effect);
        } else if (kind == CurseData.Kind.MISFORTUNE) {
            List<Effect> effects = new ArrayList<>();
            // Sorting by registry id makes a given random index pick the same effect regardless of
            // registry iteration order.
            for (Effect effect : ForgeRegistries.POTIONS.getValues())
                if (eligible(effect, effect.getRegistryName())) effects.add(effect);
            effects.sort(Comparator.comparing(e -> e.getRegistryName().toString()));
            // An empty list means no eligible effect is registered, so nothing is applied.
            if (effects.isEmpty()) return;
            player.func_195064_c(new EffectInstance(effects.get(player.func_70681_au().nextInt(effects.size())),
                    misfortuneDuration(player.func_70681_au().nextInt(20)), 0));
        }
    }

    /** Rolls to cleanse the player's curses. */
    public static void cleanse(PlayerEntity player, boolean lesser) {
        if (player.field_70170_p.field_72995_K || !player.func_70089_S() || player.func_175149_v()) return;
        CurseData data = read(player);
        // Saves only when at least one curse was removed.
        if (data.cleanse(lesser, () -> player.func_70681_au().nextDouble()) > 0) write(player, data);
    }

    /** Rolls to purge the target player's curses. */
    public static void purify(LivingEntity target) {
        if (!(target instanceof PlayerEntity) || target.field_70170_p.field_72995_K
                || !target.func_70089_S() || target.func_175149_v()) return;
        PlayerEntity player = (PlayerEntity) target;
        CurseData data = read(player);
        if (data.purify(() -> player.func_70681_au().nextDouble()) > 0) write(player, data);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        PlayerEntity player = event.player;
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K
                || !player.getPersistentData().func_150297_b(KEY, Constants.NBT.TAG_COMPOUND)) return;
        CurseData data = read(player);
        // consume's changes are saved before MahapadmaCurse.apply runs. The data is then re-read
        // so the final write keeps any change apply stored instead of overwriting it with the
        // older copy.
        if (MahapadmaCurse.consume(data, player.func_70089_S(), player.func_175149_v())) {
            write(player, data);
            MahapadmaCurse.apply(player);
            data = read(player);
        }
        if (player.func_70089_S() && !player.func_175149_v()) for (CurseData.Kind kind : data.active()) {
            // Zero-chance kinds are skipped without spending a random roll.
            if (kind.chance > 0 && EnvironmentalCurseRules.proc(kind, player.func_70681_au().nextDouble())) {
                if (kind == CurseData.Kind.PARANOIA) ParanoiaCurse.apply(player, data);
                else apply(player, kind);
            }
        }
        // The countdown runs even while the player is dead or spectating; only the effects are
        // gated.
        if (player.field_70173_aa % 20 == 0) data.second();
        // Saved every tick, which also removes the entry once nothing is active.
        write(player, data);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        if (event.getPlayer().field_70170_p.field_72995_K) return;
        CompoundNBT old = event.getOriginal().getPersistentData();
        CompoundNBT next = event.getPlayer().getPersistentData();
        next.func_82580_o(KEY);
        if (old.func_150297_b(KEY, Constants.NBT.TAG_COMPOUND)) next.func_218657_a(KEY, old.func_74775_l(KEY).func_74737_b());
    }

    /**
     * HIGHEST priority lets this adjust the amount before normal-priority listeners see it.
     * Canceled events, non-players and amounts rejected by AccessoryRules.validDamage are left
     * alone.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void wetDamage(LivingDamageEvent event) {
        if (event.isCanceled() || !(event.getEntityLiving() instanceof PlayerEntity)
                || event.getEntityLiving().field_70170_p.field_72995_K || !AccessoryRules.validDamage(event.getAmount())) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (player.func_70026_G()) event.setAmount(EnvironmentalCurseRules.wetDamage(event.getAmount(), true,
                read(player).remaining(CurseData.Kind.HYDROPHOBIA) > 0));
    }

    private PlayerCurses() {
    }
}
