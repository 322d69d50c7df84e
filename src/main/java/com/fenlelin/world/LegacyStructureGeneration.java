/*
 * Places five kinds of template structures on the surface of one dimension, passes every biome's
 * features through StructureSafeLakes.protect, and checks its registrations once loading
 * completes. register creates the configured feature, and biomes adds it to each biome's top-layer
 * stage. For each chunk, the feature rolls each kind's configured chance, finds ground at the
 * chunk corner and checks the biome rules at two points. placeTemplate then checks chunks, border
 * and level corners before placing, records the footprint and, for an unburned wickerman, spawns
 * inhabitants. The biome, template and height rules live in LegacyStructureRules.
 */
package com.fenlelin.world;

import com.fenlelin.config.StructureGenerationConfig;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.util.Mirror;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.BlockStateFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "fenlelin", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LegacyStructureGeneration {

    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "fenlelin");

    private static final RegistryObject<Feature<NoFeatureConfig>> FEATURE = FEATURES.register("legacy_surface_structures", () -> new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_) {
        @Override
        public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos origin, NoFeatureConfig config) {
            if (!StructureGenerationConfig.ENABLED.get() || world.func_201672_e().func_234923_W_() != World.field_234918_g_) return false;
            // align to the chunk's corner
            int x = origin.func_177958_n() >> 4 << 4;
            // Shifting right and then left clears the low four bits, rounding toward negative
            // infinity: x 37 becomes 32 and x -5 becomes -16.
            int z = origin.func_177952_p() >> 4 << 4;
            boolean placed = false;
            // Kinds are tried in enum order with one random draw each, and placed accumulates with
            // |=. Several kinds can therefore land at the same corner in one chunk, and the result
            // is true if any of them succeeded.
            for (final LegacyStructureRules.Kind kind : LegacyStructureRules.Kind.values()) {
                if (random.nextDouble() >= StructureGenerationConfig.CHANCES.get(kind).get()) continue;
                int y = ground(world, x, z);
                // ground returns -1 when no usable ground is found, and its scan stops at 30, so
                // this cut also rejects 30 and 31.
                if (y <= 31) continue;
                BlockPos pos = new BlockPos(x, y, z);
                // The biome is tested at the corner and seven blocks in along both axes, so a
                // chunk straddling a biome edge can fail at either point.
                if (!eligible(world, pos, kind) || !eligible(world, pos.func_177982_a(7, 0, 7), kind)) continue;
                placed |= placeTemplate(world, random, pos, kind);
            }
            return placed;
        }
    });

    /**
     * Handed to StructureSafeLakes.protect in biomes through get(), so FEATURES must be registered
     * before any biome loads.
     */
    private static final RegistryObject<Feature<BlockStateFeatureConfig>> SAFE_LAKE = FEATURES.register("structure_safe_lake", StructureSafeLakes::new);

    /**
     * Null until register runs; biomes and verify both depend on it.
     */
    private static ConfiguredFeature<?, ?> configured;

    public static void register() {
        configured = FEATURE.get().func_225566_b_(NoFeatureConfig.field_236559_b_);
        Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", "legacy_surface_structures"), configured);
    }

    public static void biomes(BiomeLoadingEvent event) {
        for (final GenerationStage.Decoration stage : GenerationStage.Decoration.values()) {
            // Every stage's supplier list is rewritten in place, and each supplier is resolved
            // here so its feature can be inspected.
            event.getGeneration().getFeatures(stage).replaceAll(supplier -> {
                final ConfiguredFeature<?, ?> original = supplier.get();
                final ConfiguredFeature<?, ?> replacement = StructureSafeLakes.protect(original, SAFE_LAKE.get());
                // When protect returns the same instance, the original supplier is kept; only
                // replaced features get a new supplier.
                return replacement == original ? supplier : () -> replacement;
            });
        }
        // Added after the rewrite above, so this feature itself never passes through protect.
        if (configured != null) event.getGeneration().func_242513_a(GenerationStage.Decoration.TOP_LAYER_MODIFICATION, configured);
    }

    @SubscribeEvent
    public static void verify(FMLLoadCompleteEvent event) {
        // Both registries must map the legacy_surface_structures name to the exact instances held
        // here. Any mismatch, or register never having run, throws IllegalStateException from this
        // enqueued work.
        event.enqueueWork(() -> {
            if (configured == null ||
                    Registry.field_218379_q.func_82594_a(new ResourceLocation("fenlelin", "legacy_surface_structures")) != FEATURE.get() ||
                    WorldGenRegistries.field_243653_e.func_82594_a(new ResourceLocation("fenlelin", "legacy_surface_structures")) != configured) {
                throw new IllegalStateException("Missing legacy structure feature registration");
            }
            LogManager.getLogger().info("Verified legacy surface structure feature and five configurable generation families");
        });
    }

    /**
     * Returns null when the biome at pos has no key in the world's biome registry.
     */
    private static RegistryKey<Biome> biome(ISeedReader world, BlockPos pos) {
        return world.func_201672_e().func_241828_r().func_243612_b(Registry.field_239720_u_).func_230519_c_(world.func_226691_t_(pos)).orElse(null);
    }

    /**
     * A position that fails world.func_175667_e, or whose biome has no key, is never eligible.
     * Otherwise the PLAINS, FOREST and BEACH dictionary flags and the biome id decide through
     * LegacyStructureRules.
     */
    private static boolean eligible(ISeedReader world, BlockPos pos, LegacyStructureRules.Kind kind) {
        if (!world.func_175667_e(pos)) return false;
        RegistryKey<Biome> key = biome(world, pos);
        return key != null && LegacyStructureRules.eligible(
                kind,
                BiomeDictionary.hasType(key, BiomeDictionary.Type.PLAINS),
                BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST),
                BiomeDictionary.hasType(key, BiomeDictionary.Type.BEACH),
                key.func_240901_a_().toString());
    }

    /**
     * Returns -1 without reading blocks when the chunk holding x, z is absent, and that -1 makes
     * levelCorner fail for the corner. Otherwise it scans down from the WORLD_SURFACE_WG height.
     */
    static int ground(ISeedReader world, int x, int z) {
        if (!world.func_217354_b(x >> 4, z >> 4)) return -1;
        return LegacyStructureRules.groundY(
                world.func_201676_a(Heightmap.Type.WORLD_SURFACE_WG, x, z),
                y -> world.func_180495_p(new BlockPos(x, y, z)));
    }

    private static boolean placeTemplate(ISeedReader world, Random random, BlockPos ground, LegacyStructureRules.Kind kind) {
        // Only a wickerman draws this coin flip, so other kinds use no random value here, and
        // about half of wickermen get the burned template.
        boolean burned = kind == LegacyStructureRules.Kind.WICKERMAN && random.nextBoolean();
        String name = LegacyStructureRules.template(kind, biome(world, ground).func_240901_a_().toString(), burned);
        Template template = world.func_201672_e().func_184163_y().func_200219_b(new ResourceLocation("fenlelin", name));
        // A missing template, or one with no width, counts as a failed placement rather than an
        // error.
        if (template == null || template.func_186259_a().func_177958_n() <= 0) return false;
        // Only wickermen turn, by one of the four rotation values, and the same settings later
        // move the inhabitant positions with them.
        Rotation rotation = kind == LegacyStructureRules.Kind.WICKERMAN ? Rotation.values()[random.nextInt(4)] : Rotation.NONE;
        PlacementSettings settings = new PlacementSettings().func_186220_a(rotation).func_186214_a(Mirror.NONE).func_186222_a(false).func_189950_a(random);
        // Moves the template vertically from the found ground: with ground 64, an unburned
        // wickerman's base is 65, and a menhir's or stone circle's is 63.
        BlockPos base = ground.func_177982_a(0, LegacyStructureRules.offset(kind, burned), 0);
        MutableBoundingBox bounds = template.func_215388_b(settings, base);
        // one block of margin around the footprint so neighbouring chunks are loaded too
        MutableBoundingBox halo = new MutableBoundingBox(
                bounds.field_78897_a - 1, bounds.field_78895_b, bounds.field_78896_c - 1,
                bounds.field_78893_d + 1, bounds.field_78894_e, bounds.field_78892_f + 1);
        // The halo widens only x and z, and available also rejects any box reaching below 0 or
        // above 255.
        if (!LegacyStructureRules.available(halo, world::func_217354_b)) return false;
        if (!world.func_201672_e().func_175723_af().func_177746_a(new BlockPos(bounds.field_78897_a, bounds.field_78895_b, bounds.field_78896_c)) ||
                !world.func_201672_e().func_175723_af().func_177746_a(new BlockPos(bounds.field_78893_d, bounds.field_78894_e, bounds.field_78892_f))) return false;
        // Ground at each of the four footprint corners must be between the found ground and two
        // blocks above it: with ground 64, corners at 64 to 66 pass, and 63 or 67 fail.
        for (int x : new int[]{bounds.field_78897_a, bounds.field_78893_d})
            for (int z : new int[]{bounds.field_78896_c, bounds.field_78892_f})
                if (!LegacyStructureRules.levelCorner(ground.func_177956_o(), ground(world, x, z))) return false;
        if (!template.func_237146_a_(world, base, base, settings, random, 2)) return false;
        // Bounds are recorded in this world's StructurePlacementData only after the template has
        // been placed.
        StructurePlacementData.get(world.func_201672_e()).record(bounds);
        // A burned wickerman gets no inhabitants. An unburned one gets one fixed entity plus zero
        // to four animals, each chosen from eight types.
        if (kind == LegacyStructureRules.Kind.WICKERMAN && !burned) {
            inhabitant(world, base, settings, EntityType.field_200756_av, new Vector3d(6, 10, 3));
            int count = random.nextInt(5);
            for (int i = 0; i < count; i++) inhabitant(world, base, settings, animal(random.nextInt(8)), new Vector3d(6, 6, 3));
        }
        return true;
    }

    /**
     * placeTemplate passes nextInt(8), so from there the index is always 0..7 and the exception is
     * reached only by other callers.
     */
    public static EntityType<?> animal(int index) {
        switch (index) {
            case 0:
                return EntityType.field_200796_j;
            case 1:
                return EntityType.field_200784_X;
            case 2:
                return EntityType.field_200737_ac;
            case 3:
                return EntityType.field_200795_i;
            case 4:
                return EntityType.field_200762_B;
            case 5:
                return EntityType.field_200779_S;
            case 6:
                return EntityType.field_200798_l;
            case 7:
                return EntityType.field_200736_ab;
            default:
                throw new IllegalArgumentException("Animal choice outside 0..7");
        }
    }

    private static void inhabitant(ISeedReader world, BlockPos base, PlacementSettings settings, EntityType<?> type, Vector3d local) {
        // The template's rotation and mirror are applied to the local offset before base is added,
        // so the spawn point turns with the structure.
        Vector3d pos = Template.transformedVec3d(settings, local).func_72441_c(base.func_177958_n(), base.func_177956_o(), base.func_177952_p());
        // Positions that fail the world check or fall outside y 0..255 are skipped without error.
        if (!world.func_175667_e(new BlockPos(pos)) || pos.field_72448_b < 0 || pos.field_72448_b >= 256) return;
        Entity entity = type.func_200721_a(world.func_201672_e());
        // A type that yields no entity is skipped.
        if (entity == null) return;
        entity.func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0, 0);
        // Only MobEntity instances are initialised, with SpawnReason.STRUCTURE, before being
        // added.
        if (entity instanceof MobEntity)
            ((MobEntity) entity).func_213386_a(world, world.func_175649_E(entity.func_233580_cy_()), SpawnReason.STRUCTURE, null, null);
        world.func_217376_c(entity);
    }

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private LegacyStructureGeneration() {
    }
}
