/*
 * Lists the altar's ritual effects and sorts them with small predicates that recipes use to check
 * duration, output and circles. Before a ritual starts, failure(ServerWorld) either hands the case
 * to another rule class or reduces the world to two flags for the boolean overload, which returns
 * a diagnostic key or null. On completion, complete(ServerWorld) wraps the world in an Environment
 * and the package-private complete(Environment) changes time or weather, so that step can run
 * against any Environment. nextTime and rainDuration hold the arithmetic those changes use.
 */
package com.fenlelin.machine;

import com.fenlelin.config.RitualConfig;
import com.google.gson.JsonSyntaxException;

import java.time.LocalDate;
import java.util.Locale;

import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.IServerWorldInfo;

/**
 * The recipe types supported by the ritual altar.
 *
 * <p>The JSON and packet ID is the lowercase enum name.</p>
 */
public enum RitualEffect {
    /**
     * Each constant's lowercase name is its id in recipe JSON and packets, so renaming a constant
     * makes stored recipes that use the old id fail to parse.
     */
    LESSER_CURSE_CLEANSING,
    GREATER_CURSE_CLEANSING,
    ITEM,
    SOLAR_GLORY,
    HIGH_MOON,
    DELUGE,
    DROUGHT,
    SANDS_OF_TIME,
    PERCEPTION,
    DRAW_SMALL,
    DRAW_MEDIUM,
    DRAW_LARGE,
    HUNGRY_FLAMES,
    FRENZIED_GROWTH,
    CONJURE_WITCH,
    CONJURE_WITHER,
    TELEPORT,
    LESSER_HELLMOUTH,
    NATURES_BLESSING,
    BIOME_SHIFT,
    SOWING_SALT,
    CALL_OF_THE_WILD,
    CONJURE_IMP,
    HELLMOUTH,
    GREATER_HELLMOUTH,
    SPIRITUAL_RIFT,
    WEDNESDAY,
    CONJURE_DEMON,
    CONJURE_LEONARD,
    CONJURE_BAPHOMET;

    public boolean cleansing() { return this == LESSER_CURSE_CLEANSING || this == GREATER_CURSE_CLEANSING; }
    public boolean landscape() { return this == BIOME_SHIFT || this == SOWING_SALT; }
    public boolean continuous() { return this == SANDS_OF_TIME || this == PERCEPTION; }

    /** Effects whose ingredients are consumed as soon as the ritual starts. */
    public boolean consumesOnStart() { return continuous() || this == HUNGRY_FLAMES; }

    public boolean conjuration() {
        return this == CONJURE_WITCH || this == CONJURE_WITHER || this == CONJURE_IMP
                || this == CONJURE_DEMON || this == CONJURE_LEONARD || this == CONJURE_BAPHOMET;
    }
    /**
     * Ring index for the three drawing effects (small 0, medium 1, large 2) and -1 for every other
     * effect; RitualRecipe requires a circle on every ring up to this index.
     */
    public int drawingRing() { return this == DRAW_SMALL ? 0 : this == DRAW_MEDIUM ? 1 : this == DRAW_LARGE ? 2 : -1; }
    public boolean instant() { return drawingRing() >= 0; }
    /**
     * Locale.ROOT keeps the lowercasing independent of the default locale, so an id such as
     * conjure_imp is the same on every machine.
     */
    public String id() { return name().toLowerCase(Locale.ROOT); }

    /**
     * Matching is exact and case-sensitive, so "ITEM" is rejected; a bad id read from a packet
     * also ends in this JsonSyntaxException.
     */
    public static RitualEffect parse(String id) {
        for (RitualEffect effect : values()) if (effect.id().equals(id)) return effect;
        throw new JsonSyntaxException("Unknown ritual effect: " + id);
    }

    /** Returns a stable diagnostic key, or null when the request may begin. */
    public String failure(boolean overworld, boolean daytime) {
        // WEDNESDAY is always refused here. The night-only effects are tested before the broad
        // list below because conjuration() includes CONJURE_IMP, CONJURE_DEMON, CONJURE_LEONARD
        // and CONJURE_BAPHOMET, which that list would otherwise let start in daytime.
        if (this == WEDNESDAY) return "wednesday_disabled";
        if (this == SPIRITUAL_RIFT) return daytime ? "rift_night" : null;
        if (this == CONJURE_IMP) return daytime ? "imp_night" : null;
        if (this == CONJURE_DEMON) return daytime ? "demon_night" : null;
        if (this == CONJURE_LEONARD) return daytime ? "leonard_night" : null;
        if (this == CONJURE_BAPHOMET) return daytime ? "baphomet_night" : null;
        // Effects in this list may start in any dimension at any time; the ones that reach the
        // overworld check are SOLAR_GLORY, HIGH_MOON, DELUGE, DROUGHT, SANDS_OF_TIME,
        // NATURES_BLESSING and SOWING_SALT.
        if (cleansing() || this == ITEM || this == PERCEPTION || instant() || this == HUNGRY_FLAMES
                || this == FRENZIED_GROWTH || conjuration() || this == TELEPORT || this == LESSER_HELLMOUTH || this == HELLMOUTH
                || this == GREATER_HELLMOUTH || this == BIOME_SHIFT || this == CALL_OF_THE_WILD) return null;
        if (!overworld) return "overworld";
        // Only the two time-changing effects depend on the hour: SOLAR_GLORY is refused while
        // daytime is true and HIGH_MOON while it is false.
        if (this == SOLAR_GLORY && daytime) return "no_day";
        if (this == HIGH_MOON && !daytime) return "no_night";
        return null;
    }

    /**
     * WEDNESDAY and all three hellmouth sizes go to their own rule classes, so this path never
     * returns wednesday_disabled; every other effect gets its overworld flag by comparing the
     * world's key with World.field_234918_g_.
     */
    public String failure(ServerWorld world) {
        if (this == WEDNESDAY) return WednesdayRules.failure(RitualConfig.WEDNESDAY.get(), LocalDate.now());
        if (this == LESSER_HELLMOUTH || this == HELLMOUTH || this == GREATER_HELLMOUTH) return LesserHellmouth.failure(world);
        return failure(world.func_234923_W_().equals(World.field_234918_g_), world.func_72935_r());
    }

    /** Advances to the next occurrence of the requested day phase, preserving whole days. */
    public static long nextTime(long time, int target) {
        // Works modulo 24000 ticks: the delta to the target phase lies in 0..23999, and floorMod
        // keeps negative times correct. Example: time 30000 is phase 6000, so target 17600 gives
        // delta 11600 and 41600, while target 6000 gives delta 0 and leaves the time unchanged;
        // time -1000 is phase 23000, so target 6000 gives 6000.
        if (target < 0 || target >= 24000) throw new IllegalArgumentException("Invalid day phase");
        long delta = Math.floorMod(target - Math.floorMod(time, 24000L), 24000L);
        // Clamps instead of wrapping when adding delta would pass Long.MAX_VALUE.
        return time > Long.MAX_VALUE - delta ? Long.MAX_VALUE : time + delta;
    }

    public static int rainDuration(int roll) {
        // Accepts exactly the range that rainRoll draws from, giving 3600 to 11999 ticks.
        if (roll < 0 || roll >= 8_400) throw new IllegalArgumentException("Invalid rain roll");
        return 3_600 + roll;
    }

    void complete(Environment world) {
        switch (this) {
            case SOLAR_GLORY -> world.setDayTime(nextTime(world.dayTime(), 6_000));
            case HIGH_MOON -> world.setDayTime(nextTime(world.dayTime(), 17_600));
            case DELUGE -> world.startRain(rainDuration(world.rainRoll()));
            case DROUGHT -> world.stopRain();
            case NATURES_BLESSING -> world.startStorm();
            case SOWING_SALT -> world.stopStorm();
            default -> {}
        }
    }

    public void complete(ServerWorld world) {
        // ITEM recipes and worlds other than the overworld return before the adapter is built, so
        // only overworld completions change time or weather.
        if (this == ITEM || !world.func_234923_W_().equals(World.field_234918_g_)) return;
        complete(new Environment() {
            @Override public long dayTime() { return world.func_72820_D(); }
            @Override public void setDayTime(long value) { world.func_241114_a_(value); }
            // Draws from 0..8399, the range rainDuration accepts, so its check cannot throw on
            // this path.
            @Override public int rainRoll() { return world.field_73012_v.nextInt(8_400); }
            @Override public void startRain(int ticks) {
                // The cast throws ClassCastException if the world info is not an IServerWorldInfo.
                // The stop methods write 0 and false through setters that the start methods also
                // use, and only the storm pair sets func_76069_a.
                IServerWorldInfo data = (IServerWorldInfo) world.func_72912_H();
                data.func_230391_a_(0);
                data.func_76080_g(ticks);
                data.func_76084_b(true);
            }
            @Override public void stopRain() {
                IServerWorldInfo data = (IServerWorldInfo) world.func_72912_H();
                data.func_76080_g(0);
                data.func_76084_b(false);
            }
            @Override public void startStorm() {
                IServerWorldInfo data = (IServerWorldInfo) world.func_72912_H();
                data.func_230391_a_(0);
                data.func_76084_b(true);
                data.func_76069_a(true);
            }
            @Override public void stopStorm() {
                IServerWorldInfo data = (IServerWorldInfo) world.func_72912_H();
                data.func_76080_g(0);
                data.func_76084_b(false);
                data.func_76069_a(false);
            }
        });
    }

    /**
     * The only link between the effect dispatch and the world: the ServerWorld overload implements
     * it over live world data, and complete(Environment) uses nothing else.
     */
    interface Environment {
        long dayTime();
        void setDayTime(long value);
        int rainRoll();
        void startRain(int ticks);
        void stopRain();
        void startStorm();
        void stopStorm();
    }
}
