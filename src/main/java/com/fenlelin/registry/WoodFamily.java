/*
 * Registers a full set of wood blocks (log, planks, leaves, sapling, stairs, slab, fence, gate,
 * door, trapdoor, button, pressure plate) under one name prefix. The register helper also
 * registers a same-named BlockItem for each block. The names "juniper" and "dragons_blood" swap in
 * their own door and trapdoor classes, and "juniper" also gets its own gate. The private block
 * classes share the Flammable defaults, which set burn values by block kind and return zero when
 * waterlogged.
 */
package com.fenlelin.registry;

import com.fenlelin.block.DragonsBloodDoor;
import com.fenlelin.block.DragonsBloodTrapdoor;
import com.fenlelin.block.JuniperDoor;
import com.fenlelin.block.JuniperGate;
import com.fenlelin.block.JuniperTrapdoor;

import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.PressurePlateBlock;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.WoodButtonBlock;
import net.minecraft.block.trees.Tree;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.extensions.IForgeBlock;
import net.minecraftforge.fml.RegistryObject;

public final class WoodFamily {
    /**
     * The fields hold the registry handles, so callers read blocks with get() only after
     * registration has run.
     */
    public final RegistryObject<Block> log, planks, leaves, sapling;
    public final RegistryObject<Block> stairs, slab, fence, gate, door, trapdoor;
    public final RegistryObject<Block> button, plate;

    /**
     * Uses the local Log class for the family's "_wood" block.
     */
    public WoodFamily(String name, Supplier<Tree> tree) { this(name, tree, Log::new); }

    /**
     * For "juniper" this gives "juniper_wood", "juniper_planks" and so on up to
     * "juniper_pressure_plate", each also registered as an item.
     */
    public WoodFamily(String name, Supplier<Tree> tree, Supplier<Block> stripped) {
        log = register(name + "_wood", stripped);
        planks = register(name + "_planks", Planks::new);
        leaves = register(name + "_leaves", Leaves::new);
        // tree.get() runs only when the sapling block is built, not when the family is created.
        sapling = register(name + "_sapling", () -> new SaplingBlock(tree.get(), AbstractBlock.Properties.func_200950_a(Blocks.field_196674_t)));
        // planks is assigned just above, and the supplier reads it only when the stairs are built,
        // so the stairs take planks' state at that time.
        stairs = register(name + "_wood_stairs", () -> new Stairs(() -> planks.get().func_176223_P()));
        slab = register(name + "_wood_slab", Slab::new);
        // The gate class is picked when the family is created, while the door and trapdoor are
        // picked inside their suppliers.
        fence = register(name + "_fence", Fence::new); gate = register(name + "_fence_gate", name.equals("juniper") ? JuniperGate::new : Gate::new);
        // The empty braces make anonymous subclasses; these, the button and the plate lack
        // Flammable, so they keep the block defaults for fire.
        door = register(name + "_door", () -> name.equals("juniper") ? new JuniperDoor() : name.equals("dragons_blood") ? new DragonsBloodDoor() : new DoorBlock(AbstractBlock.Properties.func_200950_a(Blocks.field_180413_ao)) {});
        trapdoor = register(name + "_trapdoor", () -> name.equals("juniper") ? new JuniperTrapdoor() : name.equals("dragons_blood") ? new DragonsBloodTrapdoor() : new TrapDoorBlock(AbstractBlock.Properties.func_200950_a(Blocks.field_196636_cW)) {});
        button = register(name + "_button", () -> new WoodButtonBlock(AbstractBlock.Properties.func_200950_a(Blocks.field_196689_eF)) {});
        plate = register(name + "_pressure_plate", () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING, AbstractBlock.Properties.func_200950_a(Blocks.field_196663_cq)));
    }

    /**
     * The item supplier calls value.get() lazily, so the block must be registered before items are
     * built; each item goes in ModItems.TAB.
     */
    private static RegistryObject<Block> register(String name, Supplier<Block> block) {
        RegistryObject<Block> value = ModBlocks.BLOCKS.register(name, block);
        ModItems.ITEMS.register(name, () -> new BlockItem(value.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
        return value;
    }

    // Waterlogged blocks never burn.
    private interface Flammable extends IForgeBlock {
        /**
         * The first test must pass before the value is read, so blocks without that property count
         * as dry.
         */
        default boolean wet(BlockState state) { return state.func_235901_b_(BlockStateProperties.field_208198_y) && state.func_177229_b(BlockStateProperties.field_208198_y); }
        /**
         * When dry, leaves return 60, the RotatedPillarBlock log returns 5 and any other Flammable
         * block returns 20; for example dry planks give 20 and a waterlogged slab gives 0.
         */
        @Override default int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) { return wet(state) ? 0 : this instanceof LeavesBlock ? 60 : this instanceof RotatedPillarBlock ? 5 : 20; }
        /**
         * When dry, leaves spread fire at 30 and every other Flammable block at 5.
         */
        @Override default int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) { return wet(state) ? 0 : this instanceof LeavesBlock ? 30 : 5; }
    }

    /**
     * Each of these seven classes builds its Properties from one fixed vanilla block and adds the
     * Flammable fire values.
     */
    private static final class Log extends RotatedPillarBlock implements Flammable { Log() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_196617_K)); } }
    private static final class Planks extends Block implements Flammable { Planks() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_196662_n)); } }
    private static final class Leaves extends LeavesBlock implements Flammable { Leaves() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_196642_W)); } }
    private static final class Stairs extends StairsBlock implements Flammable { Stairs(Supplier<BlockState> base) { super(base, AbstractBlock.Properties.func_200950_a(Blocks.field_150476_ad)); } }
    private static final class Slab extends SlabBlock implements Flammable { Slab() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_196622_bq)); } }
    private static final class Fence extends FenceBlock implements Flammable { Fence() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_180407_aO)); } }
    private static final class Gate extends FenceGateBlock implements Flammable { Gate() { super(AbstractBlock.Properties.func_200950_a(Blocks.field_180390_bo)); } }
}
