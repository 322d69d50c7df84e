// Stand-in for the game's net.minecraft.potion.Potion (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

import java.util.List;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Potion extends ForgeRegistryEntry<Potion> {
    private final String field_185176_b;
    private final ImmutableList<EffectInstance> field_185177_c;

    public static Potion func_185168_a(String name) {
        ResourceLocation id = ResourceLocation.func_208304_a(name);
        Potion potion = id == null ? null : Registry.field_212621_j.func_82594_a(id);
        return potion == null ? Potions.field_185229_a : potion;
    }

    public Potion(EffectInstance... effects) {
        this(null, effects);
    }

    public Potion(String baseName, EffectInstance... effects) {
        this.field_185176_b = baseName;
        this.field_185177_c = ImmutableList.copyOf(effects);
    }

    public String func_185174_b(String prefix) {
        return prefix + (field_185176_b == null ? Registry.field_212621_j.func_177774_c(this).func_110623_a() : field_185176_b);
    }

    public List<EffectInstance> func_185170_a() {
        return field_185177_c;
    }
}
