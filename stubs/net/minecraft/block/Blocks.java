// Stand-in for the game's net.minecraft.block.Blocks (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import java.util.function.ToIntFunction;
import net.minecraft.block.material.Material;
import net.minecraft.block.trees.Tree;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.DyeColor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.gen.feature.BaseTreeFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;

// The vanilla blocks the mod names (plus the colour families it looks up by id), registered as "minecraft:<id>".
public class Blocks {
    public static final Block field_150350_a = register("air", new AirBlock(p(Material.field_151579_a).func_200942_a().func_222380_e().func_235859_g_()));
    public static final Block field_150348_b = register("stone", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196650_c = register("granite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196652_d = register("polished_granite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196654_e = register("diorite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196655_f = register("polished_diorite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196656_g = register("andesite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196657_h = register("polished_andesite", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196658_i = register("grass_block", new GrassBlock(p(Material.field_151577_b).func_200944_c().func_200943_b(0.6F).func_200947_a(SoundType.field_185850_c)));
    public static final Block field_150346_d = register("dirt", new Block(p(Material.field_151578_c).func_200943_b(0.5F).func_200947_a(SoundType.field_185849_b)));
    public static final Block field_196660_k = register("coarse_dirt", new Block(p(Material.field_151578_c).func_200943_b(0.5F).func_200947_a(SoundType.field_185849_b)));
    public static final Block field_196661_l = register("podzol", new Block(p(Material.field_151578_c).func_200943_b(0.5F).func_200947_a(SoundType.field_185849_b)));
    public static final Block field_150347_e = register("cobblestone", new Block(rock(2.0F, 6.0F)));
    public static final Block field_196662_n = register("oak_planks", new Block(wood(2.0F, 3.0F)));
    public static final Block field_196674_t = register("oak_sapling", new SaplingBlock(new NoTree(), plant().func_200944_c()));
    public static final Block field_196675_u = register("spruce_sapling", new SaplingBlock(new NoTree(), plant().func_200944_c()));
    public static final Block field_196676_v = register("birch_sapling", new SaplingBlock(new NoTree(), plant().func_200944_c()));
    public static final Block field_196678_w = register("jungle_sapling", new SaplingBlock(new NoTree(), plant().func_200944_c()));
    public static final Block field_196679_x = register("acacia_sapling", new SaplingBlock(new NoTree(), plant().func_200944_c()));
    public static final Block field_150357_h = register("bedrock", new Block(p(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F).func_222380_e()));
    public static final Block field_150355_j = register("water", new FlowingFluidBlock(Fluids.field_204546_a, p(Material.field_151586_h).func_200942_a().func_200943_b(100.0F).func_222380_e()));
    public static final Block field_150353_l = register("lava", new FlowingFluidBlock(Fluids.field_204547_b, p(Material.field_151587_i).func_200942_a().func_200943_b(100.0F).func_235838_a_(s -> 15).func_222380_e()));
    /**
     * Sand, red sand, gravel and concrete powder are plain blocks here, so they never fall; in the
     * game they are falling blocks.
     */
    public static final Block field_150354_m = register("sand", new Block(sand(0.5F)));
    public static final Block field_196611_F = register("red_sand", new Block(sand(0.5F)));
    public static final Block field_150351_n = register("gravel", new Block(sand(0.6F).func_200947_a(SoundType.field_185849_b)));
    public static final Block field_150366_p = register("iron_ore", new OreBlock(rock(3.0F, 3.0F)));
    public static final Block field_150365_q = register("coal_ore", new OreBlock(rock(3.0F, 3.0F)) {
        @Override
        protected int func_220281_a(Random rand) { return rand.nextInt(3); }
    });
    public static final Block field_196617_K = register("oak_log", new RotatedPillarBlock(wood(2.0F, 2.0F)));
    public static final Block field_196642_W = register("oak_leaves", new LeavesBlock(p(Material.field_151584_j).func_200943_b(0.2F).func_200944_c().func_200947_a(SoundType.field_185850_c).func_226896_b_()));
    public static final Block field_150359_w = register("glass", new GlassBlock(glass()));
    public static final Block field_150322_A = register("sandstone", new Block(rock(0.8F, 0.8F)));
    public static final Block field_196583_aj = register("chiseled_sandstone", new Block(rock(0.8F, 0.8F)));
    public static final Block field_196585_ak = register("cut_sandstone", new Block(rock(0.8F, 0.8F)));
    public static final Block field_196553_aF = register("cobweb", new WebBlock(p(Material.field_151569_G).func_200942_a().func_235861_h_().func_200943_b(4.0F)));
    public static final Block field_150349_c = register("grass", new TallGrassBlock(tallPlant()));
    public static final Block field_196554_aH = register("fern", new TallGrassBlock(tallPlant()));
    public static final Block field_196555_aI = register("dead_bush", new BushBlock(tallPlant()));
    public static final Block field_196556_aL;
    public static final Block field_196559_aO;
    public static final Block field_196605_bc = register("dandelion", new FlowerBlock(plant()));
    public static final Block field_196606_bd = register("poppy", new FlowerBlock(plant()));
    public static final Block field_150338_P = register("brown_mushroom", new BushBlock(plant().func_200944_c().func_235838_a_(s -> 1)));
    public static final Block field_150337_Q = register("red_mushroom", new BushBlock(plant().func_200944_c()));
    public static final Block field_150340_R = register("gold_block", new Block(metal(3.0F, 6.0F)));
    public static final Block field_150339_S = register("iron_block", new Block(metal(5.0F, 6.0F)));
    public static final Block field_150341_Y = register("mossy_cobblestone", new Block(rock(2.0F, 6.0F)));
    /**
     * Torches here are plain blocks with only a light level. The game's torches need support and
     * wall torches carry a facing. The game's redstone torches carry a lit state and give power,
     * while here their light stays at 7 always.
     */
    public static final Block field_150478_aa = register("torch", new Block(deco(s -> 14)));
    public static final Block field_196591_bQ = register("wall_torch", new Block(deco(s -> 14)));
    public static final Block field_150480_ab = register("fire", new FireBlock(p(Material.field_151581_o).func_200942_a().func_200943_b(0.0F)
            .func_235838_a_(s -> 15).func_200947_a(SoundType.field_185854_g).func_222380_e()));
    public static final Block field_150476_ad = register("oak_stairs", new StairsBlock(field_196662_n::func_176223_P, AbstractBlock.Properties.func_200950_a(field_196662_n)));
    /**
     * A plain block here, with no storage or block entity, unlike the game's chest.
     */
    public static final Block field_150486_ae = register("chest", new Block(wood(2.5F, 2.5F)));
    public static final Block field_150484_ah = register("diamond_block", new Block(metal(5.0F, 6.0F)));
    public static final Block field_150462_ai = register("crafting_table", new CraftingTableBlock(wood(2.5F, 2.5F)));
    public static final Block field_150464_aj = register("wheat", new CropsBlock(plant().func_200944_c()));
    /**
     * Farmland here has no moisture and cannot be trampled back to dirt, unlike the game's.
     */
    public static final Block field_150458_ak = register("farmland", new Block(p(Material.field_151578_c).func_200944_c().func_200943_b(0.6F).func_200947_a(SoundType.field_185849_b)));
    public static final Block field_180413_ao = register("oak_door", new DoorBlock(wood(3.0F, 3.0F).func_226896_b_()));
    public static final Block field_150429_aA = register("redstone_torch", new Block(deco(s -> 7)));
    public static final Block field_196677_cy = register("redstone_wall_torch", new Block(deco(s -> 7)));
    public static final Block field_150433_aE = register("snow", new SnowBlock(p(Material.field_151597_y).func_200944_c().func_200943_b(0.1F).func_235861_h_().func_200947_a(SoundType.field_185856_i)));
    /**
     * No slipperiness is set for ice, packed ice or the slime block, which the game makes
     * slippery; the game's slime block also bounces.
     */
    public static final Block field_150432_aD = register("ice", new IceBlock(p(Material.field_151588_w).func_200944_c().func_200943_b(0.5F).func_200947_a(SoundType.field_185853_f).func_226896_b_()));
    public static final Block field_196604_cC = register("snow_block", new Block(p(Material.field_151596_z).func_235861_h_().func_200943_b(0.2F).func_200947_a(SoundType.field_185856_i)));
    public static final Block field_150423_aK = register("pumpkin", new Block(p(Material.field_151572_C).func_200943_b(1.0F).func_200947_a(SoundType.field_185848_a)));
    public static final Block field_196625_cS = register("carved_pumpkin", new CarvedPumpkinBlock(p(Material.field_151572_C).func_200943_b(1.0F).func_200947_a(SoundType.field_185848_a)));
    public static final Block field_180407_aO = register("oak_fence", new FenceBlock(wood(2.0F, 3.0F)));
    public static final Block field_150424_aL = register("netherrack", new Block(rock(0.4F, 0.4F)));
    public static final Block field_150425_aM = register("soul_sand", new Block(sand(0.5F)));
    public static final Block field_196696_di = register("stone_bricks", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196698_dj = register("mossy_stone_bricks", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196700_dk = register("cracked_stone_bricks", new Block(rock(1.5F, 6.0F)));
    public static final Block field_196702_dl = register("chiseled_stone_bricks", new Block(rock(1.5F, 6.0F)));
    public static final Block field_150440_ba = register("melon", new Block(p(Material.field_151572_C).func_200943_b(1.0F).func_200947_a(SoundType.field_185848_a)));
    public static final Block field_150395_bd = register("vine", new VineBlock(p(Material.field_151582_l).func_200942_a().func_200944_c().func_200943_b(0.2F).func_200947_a(SoundType.field_185850_c)));
    public static final Block field_150390_bg = register("stone_brick_stairs", new StairsBlock(field_196696_di::func_176223_P, AbstractBlock.Properties.func_200950_a(field_196696_di)));
    public static final Block field_150391_bh = register("mycelium", new Block(p(Material.field_151577_b).func_200944_c().func_200943_b(0.6F).func_200947_a(SoundType.field_185850_c)));
    public static final Block field_196653_dH = register("nether_bricks", new Block(rock(2.0F, 6.0F)));
    /**
     * No fill level here; the game's cauldron holds water in levels.
     */
    public static final Block field_150383_bp = register("cauldron", new Block(metal(2.0F, 2.0F).func_226896_b_()));
    public static final Block field_185764_cQ = register("end_rod", new Block(p(Material.field_151594_q).func_200943_b(0.0F).func_235838_a_(s -> 14).func_200947_a(SoundType.field_185848_a).func_226896_b_()));
    public static final Block field_150457_bL = register("flower_pot", new FlowerPotBlock(field_150350_a, pot()));
    public static final Block field_196746_es = register("potted_oak_sapling", new FlowerPotBlock(field_196674_t, pot()));
    public static final Block field_196689_eF = register("oak_button", new WoodButtonBlock(p(Material.field_151594_q).func_200942_a().func_200943_b(0.5F).func_200947_a(SoundType.field_185848_a)));
    public static final Block field_196704_eN = register("wither_skeleton_skull", skull());
    public static final Block field_196705_eO = register("wither_skeleton_wall_skull", skull());
    public static final Block field_196715_eV = register("dragon_head", skull());
    public static final Block field_196716_eW = register("dragon_wall_head", skull());
    public static final Block field_196766_fg = register("nether_quartz_ore", new OreBlock(rock(3.0F, 3.0F)) {
        @Override
        protected int func_220281_a(Random rand) { return 2 + rand.nextInt(4); }
    });
    /**
     * One 4 to 12 box serves as the whole shape here; the game's hopper is a bowl with a spout
     * whose shape changes with its facing.
     */
    public static final Block field_150438_bZ = register("hopper", new Block(metal(3.0F, 4.8F).func_226896_b_()) {
        private final VoxelShape shape = Block.func_208617_a(4.0D, 4.0D, 4.0D, 12.0D, 10.0D, 12.0D);

        @Override
        public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return shape; }
    });
    public static final Block field_150405_ch = register("terracotta", new Block(rock(1.25F, 4.2F)));
    /**
     * A plain block here, so panes, and the stained panes below, never connect to neighbours as
     * the game's do.
     */
    public static final Block field_150410_aZ = register("glass_pane", new Block(glass()));
    public static final Block field_196724_fH;
    public static final Block field_150403_cj = register("packed_ice", new Block(p(Material.field_151598_x).func_200943_b(0.5F).func_200947_a(SoundType.field_185853_f)));
    public static final Block field_180399_cE = register("slime_block", new Block(p(Material.field_151571_B).func_200947_a(SoundType.field_185859_l).func_226896_b_()));
    public static final Block field_180395_cM = register("red_sandstone", new Block(rock(0.8F, 0.8F)));
    public static final Block field_180396_cN = register("red_sandstone_stairs", new StairsBlock(field_180395_cM::func_176223_P, AbstractBlock.Properties.func_200950_a(field_180395_cM)));
    public static final Block field_150372_bz = register("sandstone_stairs", new StairsBlock(field_150322_A::func_176223_P, AbstractBlock.Properties.func_200950_a(field_150322_A)));
    public static final Block field_150463_bK = register("cobblestone_wall", new WallBlock(AbstractBlock.Properties.func_200950_a(field_150347_e)));
    public static final Block field_180390_bo = register("oak_fence_gate", new FenceGateBlock(wood(2.0F, 3.0F)));
    public static final Block field_196622_bq = register("oak_slab", new SlabBlock(wood(2.0F, 3.0F)));
    public static final Block field_222401_hJ = register("stone_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196640_bx = register("sandstone_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196643_by = register("petrified_oak_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196646_bz = register("cobblestone_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196571_bA = register("brick_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196573_bB = register("stone_brick_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196575_bC = register("nether_brick_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196576_bD = register("quartz_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196578_bE = register("red_sandstone_slab", new SlabBlock(rock(2.0F, 6.0F)));
    public static final Block field_196579_bG = register("smooth_stone", new Block(rock(2.0F, 6.0F)));
    public static final Block field_196580_bH = register("smooth_sandstone", new Block(rock(2.0F, 6.0F)));
    public static final Block field_196581_bI = register("smooth_quartz", new Block(rock(2.0F, 6.0F)));
    public static final Block field_196582_bJ = register("smooth_red_sandstone", new Block(rock(2.0F, 6.0F)));
    public static final Block field_196636_cW = register("oak_trapdoor", new TrapDoorBlock(wood(3.0F, 3.0F).func_226896_b_()));
    public static final Block field_196663_cq = register("oak_pressure_plate", new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING,
            p(Material.field_151575_d).func_200942_a().func_200943_b(0.5F).func_200947_a(SoundType.field_185848_a)));
    public static final Block field_185774_da = register("grass_path", new Block(p(Material.field_151578_c).func_200943_b(0.65F).func_200947_a(SoundType.field_185850_c)));
    /**
     * Magma here does not hurt entities standing on it, unlike the game's.
     */
    public static final Block field_196814_hQ = register("magma_block", new Block(rock(0.5F, 0.5F).func_235838_a_(s -> 3)));
    public static final Block field_196817_hS = register("red_nether_bricks", new Block(rock(2.0F, 6.0F)));
    public static final Block field_150367_z = register("dispenser", new DispenserBlock(rock(3.5F, 3.5F)));

    static {
        Block whiteWool = null, lightBlueWool = null, whiteCarpet = null;
        for (DyeColor color : DyeColor.values()) {
            String c = color.func_176762_d();
            Block wool = register(c + "_wool", new Block(p(Material.field_151580_n).func_200943_b(0.8F).func_200947_a(SoundType.field_185854_g)));
            Block carpet = register(c + "_carpet", new CarpetBlock(color, p(Material.field_151593_r).func_200943_b(0.1F).func_200947_a(SoundType.field_185854_g)));
            register(c + "_terracotta", new Block(rock(1.25F, 4.2F)));
            // Stained glass uses the clear glass class, so it gives no beacon beam colour as the
            // game's does.
            register(c + "_stained_glass", new GlassBlock(glass()));
            register(c + "_stained_glass_pane", new Block(glass()));
            register(c + "_concrete", new Block(rock(1.8F, 1.8F)));
            register(c + "_concrete_powder", new Block(sand(0.5F)));
            register(c + "_bed", new BedBlock(color, p(Material.field_151580_n).func_200943_b(0.2F).func_200947_a(SoundType.field_185848_a).func_226896_b_()));
            FireBlock fire = (FireBlock) field_150480_ab;
            fire.func_180686_a(wool, 30, 60);
            fire.func_180686_a(carpet, 60, 20);
            if (color == DyeColor.WHITE) {
                whiteWool = wool;
                whiteCarpet = carpet;
            } else if (color == DyeColor.LIGHT_BLUE) {
                lightBlueWool = wool;
            }
        }
        field_196556_aL = whiteWool;
        field_196559_aO = lightBlueWool;
        field_196724_fH = whiteCarpet;
        FireBlock fire = (FireBlock) field_150480_ab;
        // Each colour's variants are registered together and only after every field initialiser
        // above, so registry order, and the numeric ids it yields, differ from the game's.
        for (Block b : new Block[] {field_196662_n, field_150476_ad, field_180407_aO, field_180390_bo, field_196622_bq}) fire.func_180686_a(b, 5, 20);
        fire.func_180686_a(field_196617_K, 5, 5);
        fire.func_180686_a(field_196642_W, 30, 60);
        fire.func_180686_a(field_150395_bd, 15, 100);
        for (Block b : new Block[] {field_150349_c, field_196554_aH, field_196555_aI, field_196605_bc, field_196606_bd}) fire.func_180686_a(b, 60, 100);
    }

    private static Block register(String id, Block block) { return Registry.func_218322_a(Registry.field_212618_g, new ResourceLocation("minecraft", id), block); }

    private static AbstractBlock.Properties p(Material material) { return AbstractBlock.Properties.func_200945_a(material); }

    private static AbstractBlock.Properties rock(float hardness, float resistance) { return p(Material.field_151576_e).func_235861_h_().func_200948_a(hardness, resistance); }

    private static AbstractBlock.Properties metal(float hardness, float resistance) {
        return p(Material.field_151573_f).func_235861_h_().func_200948_a(hardness, resistance).func_200947_a(SoundType.field_185852_e);
    }

    private static AbstractBlock.Properties wood(float hardness, float resistance) {
        return p(Material.field_151575_d).func_200948_a(hardness, resistance).func_200947_a(SoundType.field_185848_a);
    }

    private static AbstractBlock.Properties sand(float hardness) { return p(Material.field_151595_p).func_200943_b(hardness).func_200947_a(SoundType.field_185855_h); }

    private static AbstractBlock.Properties glass() { return p(Material.field_151592_s).func_200943_b(0.3F).func_200947_a(SoundType.field_185853_f).func_226896_b_(); }

    private static AbstractBlock.Properties plant() {
        return p(Material.field_151585_k).func_200942_a().func_200943_b(0.0F).func_200947_a(SoundType.field_185850_c);
    }

    private static AbstractBlock.Properties tallPlant() {
        return p(Material.field_151582_l).func_200942_a().func_200943_b(0.0F).func_200947_a(SoundType.field_185850_c);
    }

    private static AbstractBlock.Properties deco(ToIntFunction<BlockState> light) {
        return p(Material.field_151594_q).func_200942_a().func_200943_b(0.0F).func_235838_a_(light).func_200947_a(SoundType.field_185848_a);
    }

    private static AbstractBlock.Properties pot() { return p(Material.field_151594_q).func_200943_b(0.0F).func_226896_b_(); }

    /**
     * These skulls have no skull type, and the wall variants have no facing, unlike the game's
     * skull and wall skull blocks.
     */
    private static Block skull() { return new AbstractSkullBlock(p(Material.field_151594_q).func_200943_b(1.0F)) {}; }

    // The vanilla saplings grow no tree in the stand-in (no vanilla tree features are modelled).
    private static final class NoTree extends Tree {
        @Override
        protected ConfiguredFeature<BaseTreeFeatureConfig, ?> func_225546_b_(Random rand, boolean largeHive) { return null; }
    }
}
