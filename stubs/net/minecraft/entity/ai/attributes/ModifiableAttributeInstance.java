// Stand-in for the game's net.minecraft.entity.ai.attributes.ModifiableAttributeInstance (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class ModifiableAttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<AttributeModifier> persistent = new HashSet<>();
    private double baseValue;
    private final Consumer<ModifiableAttributeInstance> onChanged;

    public ModifiableAttributeInstance(Attribute attribute, Consumer<ModifiableAttributeInstance> onChanged) {
        this.attribute = attribute;
        this.onChanged = onChanged;
        this.baseValue = attribute.func_111110_b();
    }

    public void func_111128_a(double value) { if (value != baseValue) { baseValue = value; onChanged.accept(this); } }

    public void func_233767_b_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.func_111167_a(), modifier) != null) throw new IllegalArgumentException("This attribute already has that modifier");
        onChanged.accept(this);
    }

    public void func_233769_c_(AttributeModifier modifier) { func_233767_b_(modifier); persistent.add(modifier); }

    public void func_111124_b(AttributeModifier modifier) {
        // Fires the change callback only when a modifier was actually removed; the game fires it
        // on every call, even when nothing matched.
        if (modifiers.remove(modifier.func_111167_a()) != null) { persistent.remove(modifier); onChanged.accept(this); }
    }

    public double func_111126_e() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.ADDITION) base += m.func_111164_d();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.func_111164_d();
        for (AttributeModifier m : modifiers.values()) if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + m.func_111164_d();
        return attribute.func_111109_a(value);
    }

    public void func_233763_a_(ModifiableAttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        persistent.clear();
        modifiers.putAll(other.modifiers);
        persistent.addAll(other.persistent);
        onChanged.accept(this);
    }

    public CompoundNBT func_233794_g_() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("Name", String.valueOf(attribute.getRegistryName()));
        tag.func_74780_a("Base", baseValue);
        if (!persistent.isEmpty()) {
            ListNBT list = new ListNBT();
            for (AttributeModifier m : persistent) list.add(m.func_233801_e_());
            tag.func_218657_a("Modifiers", list);
        }
        return tag;
    }

    public void func_233795_a_(CompoundNBT tag) {
        baseValue = tag.func_74769_h("Base");
        if (tag.func_150297_b("Modifiers", 9)) {
            ListNBT list = tag.func_150295_c("Modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                AttributeModifier m = AttributeModifier.func_233800_a_(list.func_150305_b(i));
                if (m != null) { modifiers.put(m.func_111167_a(), m); persistent.add(m); }
            }
        }
        onChanged.accept(this);
    }
}
