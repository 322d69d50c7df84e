// Stand-in for the game's net.minecraft.world.gen.feature.template.Template (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;


import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

// A structure template read from the structure NBT format (size, palette, blocks, entities) and placed block by block,
// mirrored, then rotated around the settings' centre offset.
public class Template {
    private final List<BlockInfo> blocks = new ArrayList<>();
    private final List<EntityInfo> entities = new ArrayList<>();
    private BlockPos size = BlockPos.field_177992_a;

    public BlockPos func_186259_a() { return size; }

    public void func_186256_b(CompoundNBT nbt) {
        blocks.clear();
        entities.clear();
        ListNBT sizeList = nbt.func_150295_c("size", 3);
        size = new BlockPos(sizeList.func_186858_c(0), sizeList.func_186858_c(1), sizeList.func_186858_c(2));
        // Only the first of several palettes is read in this stub; the game's template keeps every
        // palette and picks one at random when placing.
        ListNBT paletteList = nbt.func_150297_b("palettes", 9) ? nbt.func_150295_c("palettes", 9).func_202169_e(0) : nbt.func_150295_c("palette", 10);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteList.size(); i++) palette.add(readState(paletteList.func_150305_b(i)));
        ListNBT blockList = nbt.func_150295_c("blocks", 10);
        // Blocks keep their file order in this stub, while the game's template sorts them into
        // full blocks first, then other blocks, then blocks with tile data.
        for (int i = 0; i < blockList.size(); i++) {
            CompoundNBT entry = blockList.func_150305_b(i);
            ListNBT pos = entry.func_150295_c("pos", 3);
            int index = entry.func_74762_e("state");
            BlockState state = index >= 0 && index < palette.size() ? palette.get(index) : Blocks.field_150350_a.func_176223_P();
            blocks.add(new BlockInfo(new BlockPos(pos.func_186858_c(0), pos.func_186858_c(1), pos.func_186858_c(2)), state, entry.func_74764_b("nbt") ? entry.func_74775_l("nbt") : null));
        }
        ListNBT entityList = nbt.func_150295_c("entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            CompoundNBT entry = entityList.func_150305_b(i);
            ListNBT pos = entry.func_150295_c("pos", 6);
            entities.add(new EntityInfo(new Vector3d(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2)), entry.func_74775_l("nbt")));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState readState(CompoundNBT tag) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.func_74779_i("Name")));
        if (block == null) return Blocks.field_150350_a.func_176223_P();
        BlockState state = block.func_176223_P();
        CompoundNBT properties = tag.func_74775_l("Properties");
        for (String name : properties.func_150296_c()) {
            Property property = block.func_176194_O().func_185920_a(name);
            if (property == null) continue;
            Optional<Comparable> value = property.func_185929_b(properties.func_74779_i(name));
            if (value.isPresent()) state = state.func_206870_a(property, value.get());
        }
        return state;
    }

    public MutableBoundingBox func_215388_b(PlacementSettings settings, BlockPos pos) {
        BlockPos a = func_186266_a(settings, BlockPos.field_177992_a);
        BlockPos b = func_186266_a(settings, size.func_177982_a(-1, -1, -1));
        return new MutableBoundingBox(Math.min(a.func_177958_n(), b.func_177958_n()) + pos.func_177958_n(), Math.min(a.func_177956_o(), b.func_177956_o()) + pos.func_177956_o(),
                Math.min(a.func_177952_p(), b.func_177952_p()) + pos.func_177952_p(), Math.max(a.func_177958_n(), b.func_177958_n()) + pos.func_177958_n(),
                Math.max(a.func_177956_o(), b.func_177956_o()) + pos.func_177956_o(), Math.max(a.func_177952_p(), b.func_177952_p()) + pos.func_177952_p());
    }

    /**
     * The pivot and rand arguments are ignored in this stub; the game's template passes the pivot
     * to its block and entity processors and clips blocks to the settings' bounding box.
     */
    public boolean func_237146_a_(IServerWorld world, BlockPos pos, BlockPos pivot, PlacementSettings settings, Random rand, int flags) {
        if (blocks.isEmpty()) return false;
        for (BlockInfo info : blocks) {
            BlockPos at = func_186266_a(settings, info.pos).func_177971_a(pos);
            BlockState state = info.state.func_185902_a(settings.func_186212_b()).func_185907_a(settings.func_186215_c());
            if (!world.func_180501_a(at, state, flags) || info.nbt == null) continue;
            TileEntity tile = world.func_175625_s(at);
            if (tile == null) continue;
            CompoundNBT tag = info.nbt.func_74737_b();
            tag.func_74768_a("x", at.func_177958_n());
            tag.func_74768_a("y", at.func_177956_o());
            tag.func_74768_a("z", at.func_177952_p());
            // In this stub the tile entity is loaded but not mirrored or rotated; the game does
            // both after reading it.
            tile.func_230337_a_(state, tag);
        }
        if (!settings.func_186221_e()) {
            for (EntityInfo info : entities) {
                Vector3d at = transformedVec3d(settings, info.pos).func_72441_c(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                Optional<Entity> created = EntityType.func_220330_a(info.nbt, world.func_201672_e());
                if (!created.isPresent()) continue;
                Entity entity = created.get();
                float yaw = settings.func_186212_b() == Mirror.NONE ? entity.field_70177_z : -entity.field_70177_z;
                entity.func_70012_b(at.field_72450_a, at.field_72448_b, at.field_72449_c, yaw + 90 * turns(settings.func_186215_c()), entity.field_70125_A);
                world.func_217376_c(entity);
            }
        }
        return true;
    }

    private static int turns(Rotation rotation) {
        switch (rotation) {
            case CLOCKWISE_90: return 1;
            case CLOCKWISE_180: return 2;
            case COUNTERCLOCKWISE_90: return 3;
            default: return 0;
        }
    }

    public static BlockPos func_186266_a(PlacementSettings settings, BlockPos local) {
        Vector3d v = transform(settings, local.func_177958_n(), local.func_177956_o(), local.func_177952_p(), 0);
        return new BlockPos((int) v.field_72450_a, (int) v.field_72448_b, (int) v.field_72449_c);
    }

    public static Vector3d transformedVec3d(PlacementSettings settings, Vector3d local) {
        return transform(settings, local.field_72450_a, local.field_72448_b, local.field_72449_c, 1);
    }

    // Mirror then rotate around the centre offset; extent is 1 for points (which live inside a block) and 0 for blocks.
    private static Vector3d transform(PlacementSettings settings, double x, double y, double z, int extent) {
        if (settings.func_186212_b() == Mirror.LEFT_RIGHT) z = extent - z;
        else if (settings.func_186212_b() == Mirror.FRONT_BACK) x = extent - x;
        int px = settings.func_207664_d().func_177958_n(), pz = settings.func_207664_d().func_177952_p();
        switch (settings.func_186215_c()) {
            case COUNTERCLOCKWISE_90: return new Vector3d(px - pz + z, y, px + pz + extent - x);
            case CLOCKWISE_90: return new Vector3d(px + pz + extent - z, y, pz - px + x);
            case CLOCKWISE_180: return new Vector3d(px + px + extent - x, y, pz + pz + extent - z);
            default: return new Vector3d(x, y, z);
        }
    }

    private static final class BlockInfo {
        final BlockPos pos;
        final BlockState state;
        final CompoundNBT nbt;

        BlockInfo(BlockPos pos, BlockState state, CompoundNBT nbt) { this.pos = pos; this.state = state; this.nbt = nbt; }
    }

    private static final class EntityInfo {
        final Vector3d pos;
        final CompoundNBT nbt;

        EntityInfo(Vector3d pos, CompoundNBT nbt) { this.pos = pos; this.nbt = nbt; }
    }
}
