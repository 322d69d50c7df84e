// Stand-in for the game's net.minecraft.world.GameRules (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223598_a = bool("doFireTick", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223599_b = bool("mobGriefing", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223600_c = bool("keepInventory", false);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223601_d = bool("doMobSpawning", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223602_e = bool("doMobLoot", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223603_f = bool("doTileDrops", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223604_g = bool("doEntityDrops", true);
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223607_j = bool("doDaylightCycle", true);
    public static final GameRules.RuleKey<GameRules.IntegerValue> field_223610_m = new RuleKey<>("randomTickSpeed", k -> new IntegerValue(3));
    public static final GameRules.RuleKey<GameRules.BooleanValue> field_223617_t = bool("doWeatherCycle", true);

    private final Map<RuleKey<?>, RuleValue<?>> rules = new HashMap<>();

    private static RuleKey<BooleanValue> bool(String name, boolean value) { return new RuleKey<>(name, k -> new BooleanValue(value)); }

    @SuppressWarnings("unchecked")
    public <T extends RuleValue<T>> T func_223585_a(RuleKey<T> key) { return (T) rules.computeIfAbsent(key, k -> key.factory.apply(key)); }

    public boolean func_223586_b(RuleKey<BooleanValue> key) { return func_223585_a(key).func_223572_a(); }

    public int func_223592_c(RuleKey<IntegerValue> key) { return func_223585_a(key).func_223560_a(); }

    public static final class RuleKey<T extends RuleValue<T>> {
        private final String name;
        private final Function<RuleKey<T>, T> factory;

        RuleKey(String name, Function<RuleKey<T>, T> factory) { this.name = name; this.factory = factory; }

        @Override public String toString() { return name; }
    }

    public abstract static class RuleValue<T extends RuleValue<T>> {
    }

    public static class BooleanValue extends RuleValue<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean func_223572_a() { return value; }

        /**
         * Only stores the value; the game's setter also runs the rule's change callback with the
         * server.
         */
        public void func_223570_a(boolean value, MinecraftServer server) { this.value = value; }

        @Override public String toString() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends RuleValue<IntegerValue> {
        private int value;

        IntegerValue(int value) { this.value = value; }

        public int func_223560_a() { return value; }

        /**
         * As above, the server is ignored and no change callback runs.
         */
        public void func_234909_b_(int value, MinecraftServer server) { this.value = value; }

        @Override public String toString() { return Integer.toString(value); }
    }
}
