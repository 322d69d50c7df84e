// Stand-in for the game's net.minecraft.entity.merchant.villager.VillagerProfession (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant.villager;

import com.google.common.collect.ImmutableSet;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.registry.Registry;
import net.minecraft.village.PointOfInterestType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class VillagerProfession extends ForgeRegistryEntry<VillagerProfession> {
    public static final VillagerProfession field_221151_a = register("none");
    public static final VillagerProfession field_221152_b = register("armorer");
    public static final VillagerProfession field_221153_c = register("butcher");
    public static final VillagerProfession field_221154_d = register("cartographer");
    public static final VillagerProfession field_221155_e = register("cleric");
    public static final VillagerProfession field_221156_f = register("farmer");
    public static final VillagerProfession field_221157_g = register("fisherman");
    public static final VillagerProfession field_221158_h = register("fletcher");
    public static final VillagerProfession field_221159_i = register("leatherworker");
    public static final VillagerProfession field_221160_j = register("librarian");
    public static final VillagerProfession field_221161_k = register("mason");
    public static final VillagerProfession field_221162_l = register("nitwit");
    public static final VillagerProfession field_221163_m = register("shepherd");
    public static final VillagerProfession field_221164_n = register("toolsmith");
    public static final VillagerProfession field_221165_o = register("weaponsmith");

    private final String name;
    private final PointOfInterestType pointOfInterest;

    /**
     * Ignores the item set, block set and sound, which the game stores and exposes; only the name
     * and point of interest are kept.
     */
    public VillagerProfession(String name, PointOfInterestType pointOfInterest, ImmutableSet<Item> specificItems, ImmutableSet<Block> relatedWorldBlocks, SoundEvent sound) {
        this.name = name;
        this.pointOfInterest = pointOfInterest;
    }

    // Vanilla workstations are not modelled: each vanilla profession gets an empty, unregistered point of interest.
    private static VillagerProfession register(String key) {
        VillagerProfession profession = new VillagerProfession(key, new PointOfInterestType(key, ImmutableSet.of(), 1, 1), ImmutableSet.of(), ImmutableSet.of(), null);
        profession.setRegistryName(new ResourceLocation("minecraft", key));
        // Every profession here gets a null work sound, where in the game only none and nitwit
        // lack one.
        return Registry.func_218322_a(Registry.field_218370_L, new ResourceLocation("minecraft", key), profession);
    }

    @Override public String toString() { return name; }
}
