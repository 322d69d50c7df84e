// Stand-in for the game's net.minecraft.entity.ai.attributes.AttributeModifierMap (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeModifierMap {
    private final Map<Attribute, ModifiableAttributeInstance> instances;

    public AttributeModifierMap(Map<Attribute, ModifiableAttributeInstance> instances) { this.instances = Map.copyOf(instances); }

    private ModifiableAttributeInstance instance(Attribute attribute) {
        ModifiableAttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Attribute not present: " + attribute.getRegistryName());
        return instance;
    }

    public double func_233804_a_(Attribute attribute) { return instance(attribute).func_111126_e(); }
    public boolean func_233809_c_(Attribute attribute) { return instances.containsKey(attribute); }

    public ModifiableAttributeInstance func_233806_a_(java.util.function.Consumer<ModifiableAttributeInstance> onChanged, Attribute attribute) {
        ModifiableAttributeInstance template = instances.get(attribute);
        if (template == null) return null;
        ModifiableAttributeInstance copy = new ModifiableAttributeInstance(attribute, onChanged);
        copy.func_233763_a_(template);
        return copy;
    }

    public static MutableAttribute func_233803_a_() { return new MutableAttribute(); }

    public static class MutableAttribute {
        private final Map<Attribute, ModifiableAttributeInstance> instances = new LinkedHashMap<>();
        private boolean built;

        private ModifiableAttributeInstance create(Attribute attribute) {
            ModifiableAttributeInstance instance = new ModifiableAttributeInstance(attribute, i -> {
                if (built) throw new UnsupportedOperationException("Default attribute instance is read-only: " + attribute.getRegistryName());
            });
            instances.put(attribute, instance);
            return instance;
        }

        public MutableAttribute func_233814_a_(Attribute attribute) { create(attribute); return this; }
        public MutableAttribute func_233815_a_(Attribute attribute, double value) { create(attribute).func_111128_a(value); return this; }

        public AttributeModifierMap func_233813_a_() { built = true; return new AttributeModifierMap(instances); }
    }
}
