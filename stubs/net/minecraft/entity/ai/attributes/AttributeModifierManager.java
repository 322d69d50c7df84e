// Stand-in for the game's net.minecraft.entity.ai.attributes.AttributeModifierManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public class AttributeModifierManager {
    private final Map<Attribute, ModifiableAttributeInstance> instances = new HashMap<>();
    private final AttributeModifierMap template;

    public AttributeModifierManager(AttributeModifierMap template) { this.template = template; }

    public ModifiableAttributeInstance func_233779_a_(Attribute attribute) {
        // The callback does nothing, so changes are not tracked; the game records each changed
        // instance so it can be sent to clients.
        return instances.computeIfAbsent(attribute, a -> template.func_233806_a_(i -> {}, a));
    }

    public boolean func_233790_b_(Attribute attribute) { return instances.get(attribute) != null || template.func_233809_c_(attribute); }

    public double func_233795_c_(Attribute attribute) {
        ModifiableAttributeInstance instance = instances.get(attribute);
        return instance != null ? instance.func_111126_e() : template.func_233804_a_(attribute);
    }

    public void func_233785_a_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.asMap().forEach((attribute, list) -> {
            ModifiableAttributeInstance instance = instances.get(attribute);
            if (instance != null) list.forEach(instance::func_111124_b);
        });
    }

    public void func_233793_b_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            ModifiableAttributeInstance instance = func_233779_a_(attribute);
            if (instance != null) { instance.func_111124_b(modifier); instance.func_233767_b_(modifier); }
        });
    }

    public ListNBT func_233794_c_() {
        ListNBT list = new ListNBT();
        for (ModifiableAttributeInstance instance : instances.values()) if (instance != null) list.add(instance.func_233794_g_());
        return list;
    }

    public void func_233788_a_(ListNBT list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT tag = list.func_150305_b(i);
            Attribute attribute = Registry.field_239692_aP_.func_82594_a(ResourceLocation.func_208304_a(tag.func_74779_i("Name")));
            if (attribute == null) continue;
            ModifiableAttributeInstance instance = func_233779_a_(attribute);
            if (instance != null) instance.func_233795_a_(tag);
        }
    }
}
