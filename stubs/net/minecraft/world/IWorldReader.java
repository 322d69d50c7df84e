// Stand-in for the game's net.minecraft.world.IWorldReader (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;


import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.gen.Heightmap;

public interface IWorldReader extends IBlockDisplayReader {
    boolean func_201670_d();

    boolean func_217354_b(int chunkX, int chunkZ);

    int func_201676_a(Heightmap.Type type, int x, int z);

    int func_175657_ab();

    Biome func_226691_t_(BlockPos pos);

    DimensionType func_230315_m_();

    DynamicRegistries func_241828_r();

    WorldBorder func_175723_af();

    default Optional<RegistryKey<Biome>> func_242406_i(BlockPos pos) {
        return func_241828_r().func_243612_b(Registry.field_239720_u_).func_230519_c_(func_226691_t_(pos));
    }

    default boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_196958_f(); }

    default boolean func_175667_e(BlockPos pos) { return pos.func_177956_o() >= 0 && pos.func_177956_o() < func_217301_I() && func_217354_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    default boolean isAreaLoaded(BlockPos center, int range) { return func_175707_a(center.func_177982_a(-range, -range, -range), center.func_177982_a(range, range, range)); }

    default boolean func_175707_a(BlockPos from, BlockPos to) {
        if (to.func_177956_o() < 0 || from.func_177956_o() >= func_217301_I()) return false;
        for (int x = from.func_177958_n() >> 4; x <= to.func_177958_n() >> 4; x++)
            for (int z = from.func_177952_p() >> 4; z <= to.func_177952_p() >> 4; z++)
                if (!func_217354_b(x, z)) return false;
        return true;
    }

    default boolean func_72953_d(AxisAlignedBB box) {
        for (BlockPos pos : blocksIn(box)) if (!func_204610_c(pos).func_206888_e()) return true;
        return false;
    }

    default boolean func_226669_j_(Entity entity) { return func_226665_a__(entity, entity.func_174813_aQ()); }

    /**
     * Only block shapes count here; the game's check also counts entity collision boxes, such as
     * boats and shulkers.
     */
    default boolean func_226665_a__(Entity entity, AxisAlignedBB box) { return !func_226666_b_(entity, box).findAny().isPresent(); }

    // The block collision shapes (moved to their block positions) that touch the box.
    default Stream<VoxelShape> func_226666_b_(Entity entity, AxisAlignedBB box) {
        // Unlike the game, the entity is ignored, shapes are taken without an entity context, only
        // their bounding boxes are tested against the box, and no world border shape is added.
        List<VoxelShape> shapes = new ArrayList<>();
        for (BlockPos pos : blocksIn(box)) {
            BlockState state = func_180495_p(pos);
            if (state.func_196958_f()) continue;
            VoxelShape shape = state.func_196952_d(this, pos);
            if (shape.func_197766_b()) continue;
            if (shape.func_197752_a().func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_72326_a(box))
                shapes.add(shape.func_197751_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()));
        }
        return shapes.stream();
    }

    static Iterable<BlockPos> blocksIn(AxisAlignedBB box) {
        return BlockPos.func_191531_b((int) Math.floor(box.field_72340_a), (int) Math.floor(box.field_72338_b), (int) Math.floor(box.field_72339_c),
                (int) Math.ceil(box.field_72336_d) - 1, (int) Math.ceil(box.field_72337_e) - 1, (int) Math.ceil(box.field_72334_f) - 1);
    }
}
