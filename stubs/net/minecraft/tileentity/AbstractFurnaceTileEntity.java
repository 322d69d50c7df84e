// Stand-in for the game's net.minecraft.tileentity.AbstractFurnaceTileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.util.IItemProvider;

// Only the vanilla fuel table (burn ticks per item) is modelled.
public abstract class AbstractFurnaceTileEntity extends LockableTileEntity {
    protected AbstractFurnaceTileEntity(TileEntityType<?> type) { super(type); }

    /**
     * Only a few fuels are listed, with the game's tick counts, unlike the game's table, which
     * also covers tagged items such as planks and logs.
     */
    public static Map<Item, Integer> func_214001_f() {
        Map<Item, Integer> map = new LinkedHashMap<>();
        add(map, Items.field_151129_at, 20000);
        add(map, Items.field_151072_bj, 2400);
        add(map, Items.field_151044_h, 1600);
        add(map, Items.field_196155_l, 1600);
        for (Block b : new Block[] {Blocks.field_196617_K, Blocks.field_196662_n, Blocks.field_150476_ad, Blocks.field_180407_aO, Blocks.field_180390_bo,
                Blocks.field_196636_cW, Blocks.field_196663_cq}) add(map, b, 300);
        add(map, Blocks.field_180413_ao, 200);
        add(map, Blocks.field_196622_bq, 150);
        for (Block b : new Block[] {Blocks.field_196689_eF, Blocks.field_196674_t, Blocks.field_196675_u, Blocks.field_196676_v, Blocks.field_196678_w,
                Blocks.field_196679_x, Blocks.field_196556_aL}) add(map, b, 100);
        add(map, Items.field_151055_y, 100);
        add(map, Blocks.field_196724_fH, 67);
        return map;
    }

    private static void add(Map<Item, Integer> map, IItemProvider item, int ticks) {
        Item i = item.func_199767_j();
        if (i != Items.field_190931_a) map.put(i, ticks);
    }
}
