/*
 * Registers a world-gen feature that turns sand under the sea floor into raw coquina. Starting at
 * the top floor block of the origin column, it steps down layer by layer, converting small random
 * clusters of sand. register must run after the deferred FEATURES registry has filled FEATURE. It
 * wraps the feature in GenerationGate with the configured "coquina" chance and stores it in
 * deposit. onBiomeLoading then adds deposit to allowed beach and ocean biomes, and adds nothing
 * while deposit is still null.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModCoquina;

import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Replaces sand below the ocean floor with small blobs of raw coquina, layer by layer. */
public final class CoquinaGeneration {
    public static final DeferredRegister<Feature<?>> FEATURES=
        DeferredRegister.create(ForgeRegistries.FEATURES,"fenlelin");
    private static final RegistryObject<Feature<NoFeatureConfig>> FEATURE=
        FEATURES.register("coquina",()->new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_){
            @Override public boolean func_241855_a(ISeedReader world,ChunkGenerator generator,Random random,BlockPos origin,NoFeatureConfig config){
                // One below the ocean-floor heightmap value, which is the topmost floor block
                // itself.
                BlockPos pos=new BlockPos(origin.func_177958_n(),world.func_201676_a(Heightmap.Type.OCEAN_FLOOR_WG,origin.func_177958_n(),origin.func_177952_p())-1,origin.func_177952_p());
                boolean placed=false;
                // Each layer continues only while the configured depth hasn't been reached, y is
                // above 0, the position is available and its block is sand. The first failing
                // check ends the whole walk.
                for(int depth=0;depth<WorldGenerationConfig.get().coquinaDepth&&pos.func_177956_o()>0&&world.func_175667_e(pos)&&world.func_180495_p(pos).func_203425_a(Blocks.field_150354_m);depth++,pos=pos.func_177977_b()){
                    for(int blob=0;blob<3;blob++){
                        // Each half-extent is 0 or 1. For 1,1,0 the radius is 2/3+0.5≈1.17, so the
                        // squared limit ≈1.36 keeps the edge neighbours (distance² 1) and drops
                        // the box corners (distance² 2). For 0,0,0 the blob is just pos.
                        int x=random.nextInt(2),y=random.nextInt(2),z=random.nextInt(2);
                        double radius=(x+y+z)/3.0+.5;
                        // Each candidate is checked again for availability and sand, so blobs
                        // never overwrite other blocks. Flag 2 sends the change to clients.
                        for(BlockPos candidate:BlockPos.func_218278_a(pos.func_177982_a(-x,-y,-z),pos.func_177982_a(x,y,z)))
                            if(world.func_175667_e(candidate)&&candidate.func_177951_i(pos)<=radius*radius&&world.func_180495_p(candidate).func_203425_a(Blocks.field_150354_m)){world.func_180501_a(candidate,ModCoquina.RAW.get().func_176223_P(),2); placed=true;}
                        // pos drifts between blobs by -1..0 in x and z and 0..-1 in y. Later blobs
                        // and layers therefore wander downward, and the sand check in the loop
                        // condition runs only once per layer.
                        pos=pos.func_177982_a(random.nextInt(2)-1,-random.nextInt(2),random.nextInt(2)-1);
                    }
                }
                // True only if at least one block was converted.
                return placed;
            }
        });
    private static ConfiguredFeature<?,?> deposit;

    public static void register() {
        deposit=GenerationGate.wrap(FEATURE.get().func_225566_b_(NoFeatureConfig.field_236559_b_).func_242728_a(),WorldGenerationConfig.get().chances.get("coquina").doubleValue());
        Registry.func_218322_a(WorldGenRegistries.field_243653_e,new ResourceLocation("fenlelin","coquina"),deposit);
    }
    public static void onBiomeLoading(BiomeLoadingEvent event) {
        if(!WorldGenerationConfig.get().allowsBiome(event.getName())) return;
        // LOCAL_MODIFICATIONS is the decoration stage the deposit is added to.
        if(deposit!=null && (event.getCategory()==Biome.Category.BEACH||event.getCategory()==Biome.Category.OCEAN))
            event.getGeneration().func_242513_a(GenerationStage.Decoration.LOCAL_MODIFICATIONS,deposit);
    }
    private CoquinaGeneration(){}
}
