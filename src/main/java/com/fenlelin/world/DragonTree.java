/*
 * Grows the Dragon's Blood tree directly. It plans every log and leaf position into two ordered
 * sets, checks them all before touching the world, then places the logs flagged NATURAL and the
 * leaves with a computed distance. register must run after FEATURES has filled FEATURE. It stores
 * the configured feature in tree, sets compost chances and adds the potted sapling. Grower grows
 * saplings through tree and fails while tree is still null.
 */
package com.fenlelin.world;

import com.fenlelin.block.DragonsBloodLog;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.registry.WoodFamily;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ComposterBlock;
import net.minecraft.block.FlowerPotBlock;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.trees.Tree;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.BaseTreeFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Direct generator for the mixed-height Dragon's Blood trunk and crown. */
public final class DragonTree extends Feature<NoFeatureConfig> {
    public static final DeferredRegister<Feature<?>> FEATURES =
        DeferredRegister.create(ForgeRegistries.FEATURES,"fenlelin");
    private static final RegistryObject<Feature<NoFeatureConfig>> FEATURE =
        FEATURES.register("dragons_blood",DragonTree::new);
    /**
     * Set only by register; until then Grower returns false.
     */
    private static ConfiguredFeature<?,?> tree;

    public DragonTree(){super(NoFeatureConfig.field_236558_a_);}
    public static void register() {
        tree=FEATURE.get().func_225566_b_(NoFeatureConfig.field_236559_b_);
        Registry.func_218322_a(WorldGenRegistries.field_243653_e,new ResourceLocation("fenlelin","dragons_blood"),tree);
        // The sapling and leaves items each get a 0.3 compost chance.
        ComposterBlock.field_220299_b.put(ModTreeBlocks.DRAGONS_BLOOD.sapling.get().func_199767_j(),.3f);
        ComposterBlock.field_220299_b.put(ModTreeBlocks.DRAGONS_BLOOD.leaves.get().func_199767_j(),.3f);
        ((FlowerPotBlock)Blocks.field_150457_bL).addPlant(ModTreeBlocks.DRAGONS_BLOOD.sapling.getId(),ModTreeBlocks.POTTED_DRAGONS_BLOOD);
    }
    public static final class Grower extends Tree {
        /**
         * The override below grows straight from tree, so no BaseTreeFeatureConfig feature is
         * supplied here.
         */
        @Override protected ConfiguredFeature<BaseTreeFeatureConfig,?> func_225546_b_(Random random,boolean large){return null;}
        @Override public boolean func_230339_a_(ServerWorld world,ChunkGenerator generator,BlockPos pos,BlockState state,Random random){return tree!=null&&tree.func_242765_a(world,generator,random,pos);}
    }

    /**
     * Requires y from 1 to 255 and a world that reports the position as available.
     */
    private static boolean available(ISeedReader world,BlockPos pos){return pos.func_177956_o()>=1&&pos.func_177956_o()<256&&world.func_175667_e(pos);}
    /**
     * Air, either of two block tags, or a replaceable material that holds no fluid.
     */
    private static boolean replaceable(BlockState state){
        return state.func_196958_f()||state.func_235714_a_(BlockTags.field_206952_E)||state.func_235714_a_(BlockTags.field_200030_g)||(state.func_185904_a().func_76222_j()&&state.func_204520_s().func_206888_e());
    }

    @Override public boolean func_241855_a(ISeedReader world,ChunkGenerator generator,Random random,BlockPos origin,NoFeatureConfig config) {
        WoodFamily wood=ModTreeBlocks.DRAGONS_BLOOD; BlockPos ground=origin.func_177977_b();
        // The block under the origin must be able to sustain the Dragon's Blood sapling.
        if(!world.func_180495_p(ground).canSustainPlant(world,ground,Direction.UP,(IPlantable)wood.sapling.get()))return false;
        // trunk and arms are each 3 or 4. LinkedHashSet drops duplicates and keeps insertion
        // order, so placement order is repeatable.
        int trunk=3+random.nextInt(2), arms=3+random.nextInt(2); Set<BlockPos> logs=new LinkedHashSet<>(), leaves=new LinkedHashSet<>();
        // 70% of the time, four logs flank the trunk base.
        for(int i=0;i<trunk;i++)logs.add(origin.func_177981_b(i)); if(random.nextDouble()<.7)for(Direction d:Direction.Plane.HORIZONTAL)logs.add(origin.func_177972_a(d));
        BlockPos top=origin.func_177981_b(trunk);
        // For each step i, the column rises one more block, and four straight arms sit i+1 out and
        // i up. Four diagonal logs sit at (±i, i, ±i), and at i 0 these coincide with top and
        // collapse in the set. With arms 3, the last straight logs are 3 out and 2 up.
        for(int i=0;i<arms;i++){logs.add(top.func_177981_b(i));for(Direction d:Direction.Plane.HORIZONTAL)logs.add(top.func_177967_a(d,i+1).func_177981_b(i));for(int x:new int[]{-1,1})for(int z:new int[]{-1,1})logs.add(top.func_177982_a(x*i,i,z*i));}
        // Leaf layer y spans a square of half-width y, so with arms 3 the top layer is 7×7 = 49
        // positions. The cap at arms+1 has half-width arms-1, a 5×5 square for arms 3.
        for(int y=1;y<=arms;y++)for(int x=-y;x<=y;x++)for(int z=-y;z<=y;z++)leaves.add(top.func_177982_a(x,y,z));
        for(int x=1-arms;x<arms;x++)for(int z=1-arms;z<arms;z++)leaves.add(top.func_177982_a(x,arms+1,z));
        // Positions claimed by logs are never leaves.
        leaves.removeAll(logs);
        // All or nothing: any unavailable or blocked log position aborts before a single block
        // changes. Leaf positions only need to be available, because occupied ones are skipped at
        // placement.
        for(BlockPos pos:logs)if(!available(world,pos)||!replaceable(world.func_180495_p(pos)))return false;
        for(BlockPos pos:leaves)if(!available(world,pos))return false;
        // The soil is told about the growth before any log is placed.
        BlockState soil=world.func_180495_p(ground); soil.func_177230_c().onPlantGrow(soil,world,ground,origin);
        for(BlockPos pos:logs)world.func_180501_a(pos,wood.log.get().func_176223_P().func_206870_a(DragonsBloodLog.NATURAL,true),Constants.BlockFlags.DEFAULT);
        // Leaf distance is the Manhattan distance to the nearest log, capped at 7.
        for(BlockPos pos:leaves)if(replaceable(world.func_180495_p(pos))){int d=7;for(BlockPos log:logs)d=Math.min(d,Math.abs(pos.func_177958_n()-log.func_177958_n())+Math.abs(pos.func_177956_o()-log.func_177956_o())+Math.abs(pos.func_177952_p()-log.func_177952_p()));if(d<7)world.func_180501_a(pos,wood.leaves.get().func_176223_P().func_206870_a(LeavesBlock.field_208494_a,d),Constants.BlockFlags.DEFAULT);}
        // Returns true once the logs are in, even if no leaves were placed. Leaf positions that
        // aren't replaceable, or are 7 or more from every log, are left untouched.
        return true;
    }
}
