/*
 * Declares the mod's blocks on one DeferredRegister. Most of them also get a BlockItem of the same
 * name on ModItems.ITEMS through blockWithItem, storage or ore, while blocks passed straight to
 * BLOCKS.register get no item here. Field initializers and the static block run in textual order
 * when the class loads, so BLOCKS must stay the first field or the later register calls would find
 * it null. The elder wood family overrides the Forge fire hooks so that a state with the tested
 * flag set reports 0. The ore helper picks harvest level and experience drop from a gem flag.
 */
package com.fenlelin.registry;

import com.fenlelin.block.BlessedStoneBlock;
import com.fenlelin.block.BrazierBlock;
import com.fenlelin.block.CrystalBallBlock;
import com.fenlelin.block.DistilleryBlock;
import com.fenlelin.block.DragonsBloodChestBlock;
import com.fenlelin.block.FrostfireBlock;
import com.fenlelin.block.FrostflowerBlock;
import com.fenlelin.block.GobletBlock;
import com.fenlelin.block.HellfireBlock;
import com.fenlelin.block.HerbCropBlock;
import com.fenlelin.block.JuniperChestBlock;
import com.fenlelin.block.MagicalPlantBlock;
import com.fenlelin.block.PlacedItemBlock;
import com.fenlelin.block.PlacedSigilBlock;
import com.fenlelin.block.SaltBarrierBlock;
import com.fenlelin.block.SigilTableBlock;
import com.fenlelin.block.SpanishMossBlock;
import com.fenlelin.block.SpinningWheelBlock;
import com.fenlelin.block.WitchesAltarBlock;
import com.fenlelin.block.WitchesCauldronBlock;
import com.fenlelin.block.WitchesOvenBlock;
import com.fenlelin.world.ElderTrees;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.OreBlock;
import net.minecraft.block.PressurePlateBlock;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.WoodButtonBlock;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@SuppressWarnings("deprecation")
public final class ModBlocks {
    /**
     * Every block here is registered under the "fenlelin" namespace.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "fenlelin");

    /**
     * Each blockWithItem call also queues an item under the same name, so renaming one of these
     * changes both registry ids.
     */
    public static final RegistryObject<Block> BLESSED_STONE   = blockWithItem("blessed_stone", BlessedStoneBlock::new);
    public static final RegistryObject<Block> BRAZIER         = blockWithItem("brazier",       BrazierBlock::new);
    public static final RegistryObject<Block> CRYSTAL_BALL    = blockWithItem("crystal_ball",  CrystalBallBlock::new);
    /**
     * A plain BLOCKS.register adds no BlockItem. The same holds for spanish_moss_end, hellfire,
     * the salt ore, salt block and salt barrier, frostfire, the oven, placed_item, the stone
     * altar, the distillery and both crops.
     */
    public static final RegistryObject<Block> SIGIL           = BLOCKS.register("sigil", PlacedSigilBlock::new);
    public static final RegistryObject<Block> SIGIL_TABLE     = blockWithItem("sigil_table", SigilTableBlock::new);
    public static final RegistryObject<Block> DRAGONS_BLOOD_CHEST = blockWithItem("dragons_blood_chest", DragonsBloodChestBlock::new);
    public static final RegistryObject<Block> JUNIPER_CHEST   = blockWithItem("juniper_chest", JuniperChestBlock::new);

    /**
     * The boolean picks the variant: false here, with an item, and true for spanish_moss_end on
     * the next line, which is block-only.
     */
    public static final RegistryObject<Block> SPANISH_MOSS     = blockWithItem("spanish_moss", () -> new SpanishMossBlock(false));
    public static final RegistryObject<Block> SPANISH_MOSS_END = BLOCKS.register("spanish_moss_end", () -> new SpanishMossBlock(true));
    public static final RegistryObject<Block> FROSTFLOWER = blockWithItem("frostflower", FrostflowerBlock::new);
    public static final RegistryObject<Block> SPINNING_WHEEL = blockWithItem("spinning_wheel", SpinningWheelBlock::new);

    public static final RegistryObject<Block> HELLFIRE = BLOCKS.register("hellfire", HellfireBlock::new);
    // waterlogged elder blocks never burn
    public static final RegistryObject<Block> ELDER_WOOD = blockWithItem("elder_wood", () -> new RotatedPillarBlock(Block.Properties.func_200950_a(Blocks.field_196617_K)) {
        // Forge hook for how readily fire burns this block away. It returns 5, or 0 when the state
        // carries the tested flag set to true.
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            // The property is read only after the state is checked to have it, so states without
            // it fall through to the default. A state with the flag true yields 0, with it false
            // yields 5.
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }

        // Forge hook for how readily fire spreads onto this block. It follows the same flag rule:
        // 0 when set, otherwise 5.
        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    /**
     * Planks use 20 for flammability and 5 for spread, each dropping to 0 when the tested flag is
     * true.
     */
    public static final RegistryObject<Block> ELDER_PLANKS = blockWithItem("elder_planks", () -> new Block(Block.Properties.func_200950_a(Blocks.field_196662_n)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 20;
            return 20;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    /**
     * Leaves are the most flammable of the family, at 60 and 30 against 20 and 5 for planks, with
     * the same zero-when-flagged rule.
     */
    public static final RegistryObject<Block> ELDER_LEAVES = blockWithItem("elder_leaves", () -> new LeavesBlock(Block.Properties.func_200950_a(Blocks.field_196642_W)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 60;
            return 60;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 30;
            return 30;
        }
    });
    /**
     * The sapling grows through ElderTrees and takes its properties from a vanilla block. It has
     * no fire overrides.
     */
    public static final RegistryObject<Block> ELDER_SAPLING = blockWithItem("elder_sapling", () -> new SaplingBlock(new ElderTrees(), Block.Properties.func_200950_a(Blocks.field_196674_t)));
    /**
     * The stairs get their base state from a supplier, so ELDER_PLANKS.get() is deferred rather
     * than called while this block is built. Flammability and spread are 20 and 5, as for the
     * planks.
     */
    public static final RegistryObject<Block> ELDER_STAIRS = blockWithItem("elder_wood_stairs", () -> new StairsBlock(() -> ModBlocks.ELDER_PLANKS.get().func_176223_P(), Block.Properties.func_200950_a(Blocks.field_150476_ad)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 20;
            return 20;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    /**
     * The slab, and the fence and gate below, repeat the plank numbers, 20 and 5, each falling to
     * 0 when the flag is set.
     */
    public static final RegistryObject<Block> ELDER_SLAB = blockWithItem("elder_wood_slab", () -> new SlabBlock(Block.Properties.func_200950_a(Blocks.field_196622_bq)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 20;
            return 20;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    public static final RegistryObject<Block> ELDER_FENCE = blockWithItem("elder_fence", () -> new FenceBlock(Block.Properties.func_200950_a(Blocks.field_180407_aO)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 20;
            return 20;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    public static final RegistryObject<Block> ELDER_FENCE_GATE = blockWithItem("elder_fence_gate", () -> new FenceGateBlock(Block.Properties.func_200950_a(Blocks.field_180390_bo)) {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 20;
            return 20;
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            if (state.func_235901_b_(BlockStateProperties.field_208198_y)) return state.func_177229_b(BlockStateProperties.field_208198_y) ? 0 : 5;
            return 5;
        }
    });
    /**
     * The door, trapdoor, button and pressure plate are empty anonymous subclasses with no fire
     * overrides, so they report whatever their base classes do.
     */
    public static final RegistryObject<Block> ELDER_DOOR = blockWithItem("elder_door", () -> new DoorBlock(Block.Properties.func_200950_a(Blocks.field_180413_ao)) {
    });
    public static final RegistryObject<Block> ELDER_TRAPDOOR = blockWithItem("elder_trapdoor", () -> new TrapDoorBlock(Block.Properties.func_200950_a(Blocks.field_196636_cW)) {
    });
    public static final RegistryObject<Block> ELDER_BUTTON = blockWithItem("elder_button", () -> new WoodButtonBlock(Block.Properties.func_200950_a(Blocks.field_196689_eF)) {
    });
    /**
     * EVERYTHING sensitivity makes any entity on the plate trigger it, not only living mobs.
     */
    public static final RegistryObject<Block> ELDER_PRESSURE_PLATE = blockWithItem("elder_pressure_plate", () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING, Block.Properties.func_200950_a(Blocks.field_196663_cq)) {
    });
    /**
     * The item supplier calls registered.get() lazily, so it depends on blocks being registered
     * before items. The block and its item share the same name.
     */
    private static RegistryObject<Block> blockWithItem(String name, Supplier<Block> block) {
        // The item lambda captures this handle and resolves it only when the item is built. The
        // item's own RegistryObject is not kept anywhere in this class.
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
        return registered;
    }

    /**
     * With gem false, silver becomes a plain Block at pickaxe level 1 with no experience drop. The
     * three gem ores take the OreBlock branch in ore().
     */
    public static final RegistryObject<Block> SILVER_ORE = ore("silver_ore", false);
    public static final RegistryObject<Block> AMETHYST_ORE = ore("amethyst_ore", true);
    public static final RegistryObject<Block> GARNET_ORE = ore("garnet_ore", true);
    public static final RegistryObject<Block> OPAL_ORE = ore("opal_ore", true);

    /**
     * Salt ore needs a pickaxe of level 0 and the required-tool flag. Its experience override
     * draws 0 to 2 with both bounds inclusive.
     */
    public static final RegistryObject<Block> SALT_ORE = BLOCKS.register("salt_ore",
            () -> new OreBlock(Block.Properties.func_200950_a(Blocks.field_150365_q)
                    .harvestTool(ToolType.PICKAXE).harvestLevel(0).func_235861_h_()) {
                @Override
                protected int func_220281_a(Random rand) {
                    return MathHelper.func_76136_a(rand, 0, 2);
                }
            });
    /**
     * Hardness 1 and resistance 3, with the shovel as harvest tool. Unlike the ores and storage
     * blocks, it sets no required-tool flag.
     */
    public static final RegistryObject<Block> BLOCK_OF_SALT = BLOCKS.register("block_of_salt",
            () -> new Block(Block.Properties.func_200950_a(Blocks.field_150354_m).func_200948_a(1, 3)
                    .func_200947_a(SoundType.field_185855_h).harvestTool(ToolType.SHOVEL)));
    public static final RegistryObject<Block> SALT_BARRIER = BLOCKS.register("salt_barrier", SaltBarrierBlock::new);
    public static final RegistryObject<Block> FROSTFIRE    = BLOCKS.register("frostfire", FrostfireBlock::new);
    public static final RegistryObject<Block> WITCHES_OVEN = BLOCKS.register("witches_oven", WitchesOvenBlock::new);
    public static final RegistryObject<Block> WITCHES_CAULDRON = blockWithItem("witches_cauldron", WitchesCauldronBlock::new);
    public static final RegistryObject<Block> PLACED_ITEM = BLOCKS.register("placed_item", PlacedItemBlock::new);
    public static final RegistryObject<Block> EMBERGRASS = blockWithItem("embergrass", () -> new MagicalPlantBlock(false));
    public static final RegistryObject<Block> TORCHWOOD = blockWithItem("torchwood", () -> new MagicalPlantBlock(true));
    /**
     * Only the stone altar is block-only. The obsidian and nether brick altars share
     * WitchesAltarBlock but each gets an item.
     */
    public static final RegistryObject<Block> STONE_WITCHES_ALTAR = BLOCKS.register("stone_witches_altar", WitchesAltarBlock::new);
    public static final RegistryObject<Block> OBSIDIAN_WITCHES_ALTAR = blockWithItem("obsidian_witches_altar", WitchesAltarBlock::new);
    public static final RegistryObject<Block> NETHER_BRICK_WITCHES_ALTAR = blockWithItem("nether_brick_witches_altar", WitchesAltarBlock::new);
    /**
     * One GobletBlock class serves both entries, which differ only in the boolean passed in. Both
     * get items.
     */
    public static final RegistryObject<Block> GOBLET = blockWithItem("goblet", () -> new GobletBlock(false));
    public static final RegistryObject<Block> FILLED_GOBLET = blockWithItem("filled_goblet", () -> new GobletBlock(true));
    public static final RegistryObject<Block> DISTILLERY = BLOCKS.register("distillery", DistilleryBlock::new);
    /**
     * Each crop receives the seed's RegistryObject, not the item itself, because Forge registers
     * blocks before items, so calling get() on the seed at this point would fail.
     */
    public static final RegistryObject<Block> CROP_GARLIC = BLOCKS.register("crop_garlic", () -> new HerbCropBlock(ModItems.GARLIC_SEEDS));
    public static final RegistryObject<Block> CROP_WHITE_SAGE = BLOCKS.register("crop_white_sage", () -> new HerbCropBlock(ModItems.WHITE_SAGE_SEEDS));
    /**
     * storage copies the template's properties and requires a level 2 pickaxe. Silver and cold
     * iron copy one vanilla template and the three gem blocks copy another.
     */
    public static final RegistryObject<Block> BLOCK_OF_SILVER     = storage("block_of_silver", Blocks.field_150339_S);
    public static final RegistryObject<Block> BLOCK_OF_COLD_IRON  = storage("block_of_cold_iron", Blocks.field_150339_S);
    public static final RegistryObject<Block> BLOCK_OF_AMETHYST   = storage("block_of_amethyst", Blocks.field_150484_ah);
    public static final RegistryObject<Block> BLOCK_OF_GARNET     = storage("block_of_garnet", Blocks.field_150484_ah);
    public static final RegistryObject<Block> BLOCK_OF_OPAL       = storage("block_of_opal", Blocks.field_150484_ah);
    static {
        // Adds 2 metals × 9 variants = 18 decorative blocks, for example
        // block_of_cold_iron_pentagram, plus block_of_silver_old, 19 in all. No field holds their
        // handles, but each still gets an item through storage.
        for (String metal : new String[] { "silver", "cold_iron" })
            for (String variant : new String[] { "symbol", "bevel", "sun", "moon", "cup", "pentacle", "sword", "wand", "pentagram" })
                storage("block_of_" + metal + "_" + variant, Blocks.field_150339_S);
        storage("block_of_silver_old", Blocks.field_150339_S);
    }

    /**
     * Follows the blockWithItem pattern but layers a level 2 pickaxe and the required-tool flag
     * onto a copy of the template's properties.
     */
    private static RegistryObject<Block> storage(String name, Block template) {
        RegistryObject<Block> block = BLOCKS.register(name, () -> new Block(Block.Properties.func_200950_a(template).harvestTool(ToolType.PICKAXE).harvestLevel(2).func_235861_h_()));
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
        return block;
    }

    private static RegistryObject<Block> ore(String name, boolean gem) {
        // The properties are built inside the supplier, so nothing is constructed until the
        // register fires its entries.
        RegistryObject<Block> block = BLOCKS.register(name, () -> {
            Block.Properties props = Block.Properties.func_200950_a(Blocks.field_150366_p).harvestTool(ToolType.PICKAXE).harvestLevel(gem ? 2 : 1).func_235861_h_();
            // Gem ores become an OreBlock subclass whose experience override draws 3 to 7
            // inclusive, at harvest level 2. Non-gem ores are a plain Block at level 1 with no
            // experience drop.
            return gem ? new OreBlock(props) {
                @Override
                protected int func_220281_a(Random rand) {
                    return MathHelper.func_76136_a(rand, 3, 7);
                }
            } : new Block(props);
        });
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
        return block;
    }

    private ModBlocks() {
    }
}
