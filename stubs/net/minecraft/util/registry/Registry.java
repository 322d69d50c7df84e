// Stand-in for the game's net.minecraft.util.registry.Registry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import com.mojang.serialization.Lifecycle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.potion.Potion;
import net.minecraft.stats.StatType;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.village.PointOfInterestType;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraftforge.registries.IForgeRegistryEntry;

public abstract class Registry<T> implements Iterable<T> {
    public static final RegistryKey<Registry<World>> field_239699_ae_ = RegistryKey.func_240904_a_(new ResourceLocation("dimension"));
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/biome"));
    public static final RegistryKey<Registry<ConfiguredFeature<?, ?>>> field_243552_au = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/configured_feature"));

    public static final Registry<SoundEvent> field_212633_v = simple("sound_event");
    public static final DefaultedRegistry<Fluid> field_212619_h = defaulted("fluid", "empty");
    public static final Registry<Effect> field_212631_t = simple("mob_effect");
    public static final DefaultedRegistry<Block> field_212618_g = defaulted("block", "air");
    public static final Registry<Enchantment> field_212628_q = simple("enchantment");
    public static final DefaultedRegistry<EntityType<?>> field_212629_r = defaulted("entity_type", "pig");
    public static final DefaultedRegistry<Item> field_212630_s = defaulted("item", "air");
    public static final DefaultedRegistry<Potion> field_212621_j = defaulted("potion", "empty");
    public static final Registry<ParticleType<?>> field_212632_u = simple("particle_type");
    public static final Registry<TileEntityType<?>> field_212626_o = simple("block_entity_type");
    public static final Registry<ResourceLocation> field_212623_l = simple("custom_stat");
    public static final Registry<Feature<?>> field_218379_q = simple("worldgen/feature");
    public static final Registry<ContainerType<?>> field_218366_G = simple("menu");
    public static final Registry<IRecipeType<?>> field_218367_H = simple("recipe_type");
    public static final Registry<IRecipeSerializer<?>> field_218368_I = simple("recipe_serializer");
    public static final Registry<Attribute> field_239692_aP_ = simple("attribute");
    public static final Registry<StatType<?>> field_212634_w = simple("stat_type");
    public static final DefaultedRegistry<VillagerProfession> field_218370_L = defaulted("villager_profession", "none");
    public static final DefaultedRegistry<PointOfInterestType> field_218371_M = defaulted("point_of_interest_type", "unemployed");

    private final RegistryKey<? extends Registry<T>> key;
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> idOf = new IdentityHashMap<>();
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, RegistryKey<T>> keyOf = new IdentityHashMap<>();
    private final Map<RegistryKey<T>, T> byKey = new HashMap<>();

    /**
     * The lifecycle argument is dropped here, whereas the game's registry keeps it.
     */
    protected Registry(RegistryKey<? extends Registry<T>> key, Lifecycle lifecycle) { this.key = key; }

    private static <T> Registry<T> simple(String name) { return new SimpleRegistry<>(RegistryKey.func_240904_a_(new ResourceLocation(name)), Lifecycle.experimental()); }
    private static <T> DefaultedRegistry<T> defaulted(String name, String def) {
        return new DefaultedRegistry<>(def, RegistryKey.func_240904_a_(new ResourceLocation(name)), Lifecycle.experimental());
    }

    public static <T> T func_218325_a(Registry<? super T> registry, String id, T value) { return func_218322_a(registry, new ResourceLocation(id), value); }
    public static <V, T extends V> T func_218322_a(Registry<V> registry, ResourceLocation id, T value) {
        ((MutableRegistry<V>) registry).func_218381_a(RegistryKey.func_240903_a_(registry.key, id), value, Lifecycle.stable());
        return value;
    }

    protected <V extends T> V store(RegistryKey<T> k, V value) {
        T old = byKey.get(k);
        if (old != null) {
            int id = idOf.remove(old);
            keyOf.remove(old);
            byId.set(id, value);
            idOf.put(value, id);
        } else {
            idOf.put(value, byId.size());
            byId.add(value);
        }
        byKey.put(k, value);
        byName.put(k.func_240901_a_(), value);
        keyOf.put(value, k);
        if (value instanceof IForgeRegistryEntry && ((IForgeRegistryEntry<?>) value).getRegistryName() == null)
            ((IForgeRegistryEntry<?>) value).setRegistryName(k.func_240901_a_());
        return value;
    }
    /**
     * A missed lookup, and every id lookup and iteration, first runs the bootstrap so the holder
     * classes fill these registries. The bootstrap returns true only on its first call, so a miss
     * is looked up again only then. The game's registries are filled before use, and their lookups
     * load nothing.
     */
    private boolean boot() { return Bootstrap.func_151354_b(); }

    public ResourceLocation func_177774_c(T value) {
        RegistryKey<T> k = keyOf.get(value);
        if (k == null && boot()) k = keyOf.get(value);
        return k == null ? null : k.func_240901_a_();
    }
    public Optional<RegistryKey<T>> func_230519_c_(T value) {
        if (!keyOf.containsKey(value)) boot();
        return Optional.ofNullable(keyOf.get(value));
    }
    public int func_148757_b(T value) {
        Integer id = value == null ? null : idOf.get(value);
        if (id == null && value != null && boot()) id = idOf.get(value);
        return id == null ? -1 : id;
    }
    public T func_148745_a(int id) { boot(); return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public T func_230516_a_(RegistryKey<T> k) {
        if (k == null) return null;
        if (!byKey.containsKey(k)) boot();
        return byKey.get(k);
    }
    public T func_82594_a(ResourceLocation id) {
        if (id == null) return null;
        if (!byName.containsKey(id)) boot();
        return byName.get(id);
    }
    public Optional<T> func_241873_b(ResourceLocation id) {
        return Optional.ofNullable(id != null && func_212607_c(id) ? byName.get(id) : null);
    }
    public boolean func_212607_c(ResourceLocation id) {
        if (!byName.containsKey(id)) boot();
        return byName.containsKey(id);
    }
    @Override public Iterator<T> iterator() { boot(); return Collections.unmodifiableList(byId).iterator(); }
    @Override public String toString() { return "Registry[" + key.func_240901_a_() + "]"; }
}
