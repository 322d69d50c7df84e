/*
 * Registers one broom entity type and one broom item per BroomRules.Kind, plus a kindless broom
 * item, a hidden_bat item and a sweep sound. All of them go through the shared ModItems and
 * ModCreatures registers. The static block fills both maps under the kind's id, and calling the
 * empty init() loads the class so these registrations run.
 */
package com.fenlelin.registry;

import com.fenlelin.entity.BroomEntity;
import com.fenlelin.entity.BroomRules;
import com.fenlelin.item.BroomItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;

public final class ModBrooms {
    public static final Map<BroomRules.Kind, RegistryObject<EntityType<BroomEntity>>> ENTITIES = new EnumMap<>(BroomRules.Kind.class);
    public static final Map<BroomRules.Kind, RegistryObject<Item>> ITEMS = new EnumMap<>(BroomRules.Kind.class);
    /**
     * The general broom item is built with a null kind, unlike the per-kind items created in the
     * static block.
     */
    public static final RegistryObject<Item> BROOM = ModItems.ITEMS.register("broom", () -> new BroomItem(null));
    /**
     * hidden_bat is a plain item that stacks to 1.
     */
    public static final RegistryObject<Item> HIDDEN_BAT = ModItems.ITEMS.register("hidden_bat", () -> new Item(new Item.Properties().func_200918_c(1)));
    public static final RegistryObject<SoundEvent> SWEEP = ModCreatures.SOUNDS.register("broom_sweep", () -> new SoundEvent(new ResourceLocation("fenlelin:broom_sweep")));
    static {
        for (BroomRules.Kind kind : BroomRules.Kind.values()) {
            // Each entity factory captures its loop kind, so every BroomEntity of that type is
            // built with it. Each type is 0.7 by 0.7 in size, with tracking range 8 and update
            // interval 1.
            ENTITIES.put(kind, ModCreatures.ENTITIES.register(kind.id(), () -> EntityType.Builder.func_220322_a((EntityType.IFactory<BroomEntity>) (t, w) -> new BroomEntity(t, w, kind), EntityClassification.MISC).func_220321_a(0.7F, 0.7F).func_233606_a_( 8).func_233608_b_( 1).func_206830_a("fenlelin:" + kind.id())));
            ITEMS.put(kind, ModItems.ITEMS.register(kind.id(), () -> new BroomItem(kind)));
        }
    }

    public static void init() {
    }

    private ModBrooms() {}
}
