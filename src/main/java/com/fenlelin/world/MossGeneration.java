/*
 * Defines a feature that hangs spanish moss strands in a chunk's centre column and gates it with
 * the configured spanish_moss chance. It then adds it to allowed swamp biomes. register() fills
 * configured and needs the deferred FEATURES entry to exist; onBiomeLoading adds nothing while
 * configured is null.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModBlocks;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.VineBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class MossGeneration {
	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "fenlelin");
	@SuppressWarnings("deprecation")
	private static final RegistryObject<Feature<NoFeatureConfig>> MOSS = FEATURES.register("spanish_moss", () -> new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_) {
		@Override
		public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, NoFeatureConfig config) {
			boolean generated = false;
			// Snaps to the middle of the 16-block chunk column holding pos: x = 37 gives 2*16+8 =
			// 40, and x = -5 gives -1*16+8 = -8, since >> rounds toward negative infinity.
			int x = (pos.func_177958_n() >> 4) * 16 + 8;
			int z = (pos.func_177952_p() >> 4) * 16 + 8;
			// Walks up the chunk's center column; each air block beside a solid face gets a
			// strand of up to five moss blocks hanging downwards.
			for (int y = 64; y < 128; y++) {
				BlockPos target = new BlockPos(x, y, z);
				if (!world.func_175667_e(target) || !world.func_175623_d(target)) {
					continue;
				}
				for (Direction side : Direction.Plane.HORIZONTAL) {
					// Sides are tried in Direction.Plane.HORIZONTAL order, and the break below
					// means only the first side passing VineBlock.func_196542_b gets a strand.
					if (!VineBlock.func_196542_b(world, target.func_177972_a(side), side)) {
						continue;
					}
					// The side found picks which VineBlock.func_176267_a property of the moss
					// state is set to true.
					BlockState moss = ModBlocks.SPANISH_MOSS.get().func_176223_P().func_206870_a(VineBlock.func_176267_a(side), true);
					// A strand stops after five blocks, at y 0, or when the next target fails
					// either check; target moves by func_177977_b each step and is rebuilt from y
					// on the next outer pass.
					for (int length = 0; length < 5 && target.func_177956_o() > 0 && world.func_175667_e(target) && world.func_175623_d(target); length++, target = target.func_177977_b()) {
						world.func_180501_a(target, moss, 2);
						generated = true;
					}
					break;
				}
			}
			// True as soon as any single moss block was written.
			return generated;
		}
	});
	private static ConfiguredFeature<?, ?> configured;

	public static void register() {
		configured = MOSS.get().func_225566_b_(NoFeatureConfig.field_236559_b_);
		configured = GenerationGate.wrap(configured, WorldGenerationConfig.get().chances.get("spanish_moss").doubleValue());
		Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("fenlelin", "spanish_moss"), configured);
	}

	public static void onBiomeLoading(BiomeLoadingEvent event) {
		if (configured == null || !WorldGenerationConfig.get().allowsBiome(event.getName()) || event.getCategory() != Biome.Category.SWAMP) {
			return;
		}
		event.getGeneration().func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION, configured);
	}

	private MossGeneration() {
	}
}
