// Stand-in for the game's net.minecraft.state.properties.BlockStateProperties (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.Direction;

/**
 * Only a subset of the game's block-state properties is declared here; the ones present keep the
 * game's names and value ranges.
 */
public class BlockStateProperties {
    public static final BooleanProperty field_208189_p = BooleanProperty.func_177716_a("in_wall");
    public static final BooleanProperty field_208190_q = BooleanProperty.func_177716_a("lit");
    public static final BooleanProperty field_208192_s = BooleanProperty.func_177716_a("occupied");
    public static final BooleanProperty field_208193_t = BooleanProperty.func_177716_a("open");
    public static final BooleanProperty field_208194_u = BooleanProperty.func_177716_a("persistent");
    public static final BooleanProperty field_208195_v = BooleanProperty.func_177716_a("powered");
    public static final BooleanProperty field_208198_y = BooleanProperty.func_177716_a("waterlogged");
    public static final BooleanProperty field_208149_B = BooleanProperty.func_177716_a("up");
    public static final BooleanProperty field_208151_D = BooleanProperty.func_177716_a("north");
    public static final BooleanProperty field_208152_E = BooleanProperty.func_177716_a("east");
    public static final BooleanProperty field_208153_F = BooleanProperty.func_177716_a("south");
    public static final BooleanProperty field_208154_G = BooleanProperty.func_177716_a("west");
    public static final EnumProperty<Direction.Axis> field_208148_A = EnumProperty.func_177709_a("axis", Direction.Axis.class);
    public static final DirectionProperty field_208155_H = DirectionProperty.func_196962_a("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    public static final DirectionProperty field_208157_J = DirectionProperty.func_177714_a("facing", Direction.Plane.HORIZONTAL);
    public static final EnumProperty<AttachFace> field_208158_K = EnumProperty.func_177709_a("face", AttachFace.class);
    public static final EnumProperty<WallHeight> field_235908_S_ = EnumProperty.func_177709_a("east", WallHeight.class);
    public static final EnumProperty<WallHeight> field_235909_T_ = EnumProperty.func_177709_a("north", WallHeight.class);
    public static final EnumProperty<WallHeight> field_235910_U_ = EnumProperty.func_177709_a("south", WallHeight.class);
    public static final EnumProperty<WallHeight> field_235911_V_ = EnumProperty.func_177709_a("west", WallHeight.class);
    public static final EnumProperty<DoubleBlockHalf> field_208163_P = EnumProperty.func_177709_a("half", DoubleBlockHalf.class);
    public static final EnumProperty<Half> field_208164_Q = EnumProperty.func_177709_a("half", Half.class);
    public static final EnumProperty<BedPart> field_208140_ao = EnumProperty.func_177709_a("part", BedPart.class);
    public static final EnumProperty<DoorHingeSide> field_208142_aq = EnumProperty.func_177709_a("hinge", DoorHingeSide.class);
    public static final EnumProperty<SlabType> field_208145_at = EnumProperty.func_177709_a("type", SlabType.class);
    public static final EnumProperty<StairsShape> field_208146_au = EnumProperty.func_177709_a("shape", StairsShape.class);
    public static final IntegerProperty field_208168_U = IntegerProperty.func_177719_a("age", 0, 7);
    public static final IntegerProperty field_208171_X = IntegerProperty.func_177719_a("age", 0, 15);
    public static final IntegerProperty field_208514_aq = IntegerProperty.func_177719_a("distance", 1, 7);
    public static final IntegerProperty field_208129_ad = IntegerProperty.func_177719_a("layers", 1, 8);
    public static final IntegerProperty field_208130_ae = IntegerProperty.func_177719_a("level", 0, 15);
    public static final IntegerProperty field_208136_ak = IntegerProperty.func_177719_a("stage", 0, 1);
}
