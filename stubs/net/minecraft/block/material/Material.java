// Stand-in for the game's net.minecraft.block.material.Material (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block.material;

/**
 * Unlike the game's Material, no map colour is kept; each material holds only its flag bits and
 * push reaction.
 */
public final class Material {
    private static final int LIQUID = 1, SOLID = 2, BLOCKS = 4, OPAQUE = 8, FLAMMABLE = 16, REPLACEABLE = 32;

    public static final Material field_151579_a = new Material(REPLACEABLE, PushReaction.NORMAL);
    public static final Material field_151585_k = new Material(0, PushReaction.DESTROY);
    public static final Material field_151582_l = new Material(FLAMMABLE | REPLACEABLE, PushReaction.DESTROY);
    public static final Material field_151594_q = new Material(0, PushReaction.DESTROY);
    public static final Material field_151569_G = new Material(SOLID, PushReaction.DESTROY);
    public static final Material field_151593_r = new Material(FLAMMABLE, PushReaction.NORMAL);
    public static final Material field_151586_h = new Material(LIQUID | REPLACEABLE, PushReaction.DESTROY);
    public static final Material field_151587_i = new Material(LIQUID | REPLACEABLE, PushReaction.DESTROY);
    public static final Material field_151597_y = new Material(REPLACEABLE, PushReaction.DESTROY);
    public static final Material field_151581_o = new Material(REPLACEABLE, PushReaction.DESTROY);
    public static final Material field_151578_c = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151577_b = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151598_x = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151595_p = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151575_d = new Material(SOLID | BLOCKS | OPAQUE | FLAMMABLE, PushReaction.NORMAL);
    public static final Material field_151580_n = new Material(SOLID | BLOCKS | OPAQUE | FLAMMABLE, PushReaction.NORMAL);
    public static final Material field_151584_j = new Material(SOLID | BLOCKS | FLAMMABLE, PushReaction.DESTROY);
    public static final Material field_151592_s = new Material(SOLID | BLOCKS, PushReaction.NORMAL);
    public static final Material field_151588_w = new Material(SOLID | BLOCKS, PushReaction.NORMAL);
    public static final Material field_151576_e = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151573_f = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151596_z = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);
    public static final Material field_151572_C = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.DESTROY);
    public static final Material field_151571_B = new Material(SOLID | BLOCKS | OPAQUE, PushReaction.NORMAL);

    private final int flags;
    private final PushReaction pushReaction;

    private Material(int flags, PushReaction pushReaction) {
        this.flags = flags;
        this.pushReaction = pushReaction;
    }

    public boolean func_76230_c() { return (flags & BLOCKS) != 0; }

    public boolean func_76222_j() { return (flags & REPLACEABLE) != 0; }

    public boolean func_76218_k() { return (flags & OPAQUE) != 0; }

    public PushReaction func_186274_m() { return pushReaction; }
}
