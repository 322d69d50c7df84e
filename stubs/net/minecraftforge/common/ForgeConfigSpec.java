// Stand-in for the game's net.minecraftforge.common.ForgeConfigSpec (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

/** Spec of a toml config: entries by path with default, validator and comment; values read from the loaded config. */
public class ForgeConfigSpec {
    /**
     * A Builder collects entries by dotted path, each with a default, a validator, an optional
     * range and a comment, and build hands the finished spec to every ConfigValue it made.
     * setConfig repairs an invalid loaded config through correct. correct clamps range entries,
     * filters list elements, or falls back to the default. ConfigValue.get then reads the config,
     * or the default when no config or no value is present.
     */
    private final Map<List<String>, ValueSpec> specs;
    private final Map<List<String>, String> levelComments;
    private volatile CommentedConfig childConfig;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> specs, Map<List<String>, String> levelComments) {
        this.specs = specs;
        this.levelComments = levelComments;
    }

    /**
     * Corrections stay in memory here, while Forge also saves a file-backed config after
     * correcting it.
     */
    public void setConfig(CommentedConfig config) {
        if (config != null && !isCorrect(config)) correct(config);
        childConfig = config;
    }

    public boolean isCorrect(CommentedConfig config) {
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet()) {
            if (!e.getValue().test(config.get(e.getKey()))) return false;
        }
        return true;
    }

    public int correct(CommentedConfig config) {
        int changes = 0;
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet()) {
            Object value = config.get(e.getKey());
            Object fixed = e.getValue().correct(value);
            if (fixed != value) {
                config.set(e.getKey(), fixed);
                changes++;
            }
            if (e.getValue().comment != null) config.setComment(e.getKey(), e.getValue().comment);
        }
        for (Map.Entry<List<String>, String> e : levelComments.entrySet())
            config.setComment(e.getKey(), e.getValue());
        return changes;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    private static final class ValueSpec {
        final Supplier<?> defaultSupplier;
        final Predicate<Object> validator;
        final Comparable<Object> min;
        final Comparable<Object> max;
        final String comment;
        Predicate<Object> elementValidator;

        @SuppressWarnings("unchecked")
        ValueSpec(Supplier<?> defaultSupplier, Predicate<Object> validator, Object min, Object max, String comment) {
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.min = (Comparable<Object>) min;
            this.max = (Comparable<Object>) max;
            this.comment = comment;
        }

        boolean test(Object value) {
            return value != null && validator.test(value);
        }

        Object correct(Object value) {
            if (test(value)) return value;
            Object fallback = defaultSupplier.get();
            // A list keeps its valid elements; with none left (or not a list) it takes the default.
            if (elementValidator != null) {
                List<Object> kept = new ArrayList<>();
                if (value instanceof List) for (Object o : (List<?>) value) if (elementValidator.test(o)) kept.add(o);
                return kept.isEmpty() ? fallback : kept;
            }
            if (min == null || !(value instanceof Number)) return fallback;
            Object number = fallback instanceof Integer ? (Object) ((Number) value).intValue() : (Object) ((Number) value).doubleValue();
            return min.compareTo(number) > 0 ? min : max.compareTo(number) < 0 ? max : number;
        }
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> specs = new LinkedHashMap<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /**
         * This records nothing here, while in Forge it marks the next entry as needing a world
         * restart.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (comment != null) {
                levelComments.put(new ArrayList<>(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Cannot pop " + count + " levels from path " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> full(List<String> path) {
            List<String> result = new ArrayList<>(currentPath);
            result.addAll(path);
            return Collections.unmodifiableList(result);
        }

        private <V extends ConfigValue<?>> V define(List<String> path, Supplier<?> def, Predicate<Object> validator, Object min, Object max, V value) {
            List<String> full = full(path);
            specs.put(full, new ValueSpec(def, validator, min, max, comment));
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> full = full(split(path));
            return define(split(path), () -> defaultValue, o -> o instanceof Boolean, null, null, new BooleanValue(full, () -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> full = full(split(path));
            return define(split(path), () -> defaultValue, o -> o instanceof Integer && (Integer) o >= min && (Integer) o <= max, min, max, new IntValue(full, () -> defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            List<String> full = full(split(path));
            return define(split(path), () -> defaultValue, o -> o instanceof Number && ((Number) o).doubleValue() >= min && ((Number) o).doubleValue() <= max, min, max, new DoubleValue(full, () -> defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            List<String> full = full(path);
            ConfigValue<List<? extends T>> value = define(path, defaultSupplier, o -> o instanceof List && ((List<?>) o).stream().allMatch(elementValidator), null, null, new ConfigValue<>(full, defaultSupplier));
            specs.get(full).elementValidator = elementValidator;
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(Collections.unmodifiableMap(new LinkedHashMap<>(specs)), Collections.unmodifiableMap(new LinkedHashMap<>(levelComments)));
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        @Override
        public T get() {
            if (spec == null) throw new IllegalStateException("Config value read before its spec was built");
            CommentedConfig config = spec.childConfig;
            if (config == null) return defaultSupplier.get();
            Object raw = config.get(path);
            return raw == null ? defaultSupplier.get() : convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) {
            super(path, defaultSupplier);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> defaultSupplier) {
            super(path, defaultSupplier);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> defaultSupplier) {
            super(path, defaultSupplier);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
