// Stand-in for the game's net.minecraft.block.FlowerPotBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

// Forge's pot: the empty pot maps plant ids to full pots; using a plant fills it, using an empty hand takes the plant out.
public class FlowerPotBlock extends Block {
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;
    private final Supplier<FlowerPotBlock> emptyPot;
    private final Supplier<? extends Block> flowerDelegate;

    public FlowerPotBlock(Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> flower, AbstractBlock.Properties properties) {
        super(properties);
        this.emptyPot = emptyPot;
        this.flowerDelegate = flower;
        this.fullPots = emptyPot == null ? new HashMap<>() : Collections.emptyMap();
    }

    public FlowerPotBlock(Block flower, AbstractBlock.Properties properties) {
        this(flower == Blocks.field_150350_a ? null : () -> (FlowerPotBlock) Blocks.field_150457_bL, () -> flower, properties);
        if (flower != Blocks.field_150350_a) ((FlowerPotBlock) Blocks.field_150457_bL).addPlant(flower.getRegistryName(), () -> this);
    }

    public Block func_220276_d() { return flowerDelegate.get(); }

    public FlowerPotBlock getEmptyPot() { return emptyPot == null ? this : emptyPot.get(); }

    public void addPlant(ResourceLocation flower, Supplier<? extends Block> fullPot) {
        if (getEmptyPot() != this) throw new IllegalArgumentException("Plants are only added to the empty pot, not " + this);
        fullPots.put(flower, fullPot);
    }

    private boolean isEmpty() { return func_220276_d() == Blocks.field_150350_a; }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        ItemStack held = player.func_184586_b(hand);
        Block plant = held.func_77973_b() instanceof BlockItem ? ((BlockItem) held.func_77973_b()).func_179223_d() : Blocks.field_150350_a;
        Supplier<? extends Block> full = plant == Blocks.field_150350_a ? null : getEmptyPot().fullPots.get(plant.getRegistryName());
        Block target = full == null ? Blocks.field_150350_a : full.get();
        if (isEmpty() == (target == Blocks.field_150350_a)) return ActionResultType.CONSUME;
        if (isEmpty()) {
            // The game's pot also adds to the player's potted-flower statistic here; this stub
            // records nothing.
            world.func_180501_a(pos, target.func_176223_P(), 3);
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        } else {
            ItemStack flower = new ItemStack(func_220276_d());
            if (held.func_190926_b()) player.func_184611_a(hand, flower);
            else if (!player.field_71071_by.func_70441_a(flower)) player.func_71019_a(flower, false);
            world.func_180501_a(pos, getEmptyPot().func_176223_P(), 3);
        }
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Override
    public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) {
        return isEmpty() ? super.func_185473_a(world, pos, state) : new ItemStack(func_220276_d());
    }
}
