// Stand-in for the game's net.minecraftforge.registries.ForgeRegistries (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.registries;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.registry.Registry;
import net.minecraft.village.PointOfInterestType;
import net.minecraft.world.gen.feature.Feature;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;

/** Vanilla-backed registries share their entries with Registry.*; registration order: blocks, items, then the rest. */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = wrap("block", Block.class, Registry.field_212618_g, null);
    public static final IForgeRegistry<Item> ITEMS = wrap("item", Item.class, Registry.field_212630_s,
            item -> {
                if (item instanceof BlockItem) ((BlockItem) item).func_195946_a(Item.field_179220_a, item);
            });
    public static final IForgeRegistry<Effect> POTIONS = wrap("mob_effect", Effect.class, Registry.field_212631_t, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = wrap("sound_event", SoundEvent.class, Registry.field_212633_v, null);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = wrap("enchantment", Enchantment.class, Registry.field_212628_q, null);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = wrap("entity_type", EntityType.class, Registry.field_212629_r, null);
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES = wrap("block_entity_type", TileEntityType.class, Registry.field_212626_o, null);
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = wrap("menu", ContainerType.class, Registry.field_218366_G, null);
    public static final IForgeRegistry<IRecipeSerializer<?>> RECIPE_SERIALIZERS = wrap("recipe_serializer", IRecipeSerializer.class, Registry.field_218368_I, null);
    public static final IForgeRegistry<PointOfInterestType> POI_TYPES = wrap("point_of_interest_type", PointOfInterestType.class, Registry.field_218371_M, null);
    public static final IForgeRegistry<VillagerProfession> PROFESSIONS = wrap("villager_profession", VillagerProfession.class, Registry.field_218370_L, null);
    public static final IForgeRegistry<Feature<?>> FEATURES = wrap("worldgen/feature", Feature.class, Registry.field_218379_q, null);
    public static final IForgeRegistry<GlobalLootModifierSerializer<?>> LOOT_MODIFIER_SERIALIZERS =
            wrap("forge:loot_modifier_serializers", GlobalLootModifierSerializer.class, null, null);

    /**
     * Blocks and items come first, as in Forge, but the rest keep this fixed order, while Forge
     * posts the remaining registries sorted by name.
     */
    static List<IForgeRegistry<?>> inOrder() {
        return Arrays.asList(BLOCKS, ITEMS, POTIONS, SOUND_EVENTS, ENCHANTMENTS, ENTITIES, TILE_ENTITIES, CONTAINERS,
                RECIPE_SERIALIZERS, POI_TYPES, PROFESSIONS, FEATURES, LOOT_MODIFIER_SERIALIZERS);
    }

    @SuppressWarnings("unchecked")
    private static <X> Class<X> cast(Class<?> type) {
        return (Class<X>) type;
    }

    private static <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> wrap(String name, Class<?> type, Registry<V> vanilla, Consumer<V> onAdd) {
        return new ForgeRegistry<>(new ResourceLocation(name), cast(type), vanilla, onAdd);
    }
}
