// Stand-in for the game's net.minecraft.world.gen.feature.template.PlacementSettings (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.template;

import java.util.Random;


import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;

public class PlacementSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    /**
     * No setter changes this in this stub, so the centre offset stays at the origin, which is also
     * the game's default.
     */
    private BlockPos centerOffset = BlockPos.field_177992_a;
    private boolean ignoreEntities;

    public PlacementSettings func_186214_a(Mirror mirror) { this.mirror = mirror; return this; }

    public PlacementSettings func_186220_a(Rotation rotation) { this.rotation = rotation; return this; }

    public PlacementSettings func_186222_a(boolean ignoreEntities) { this.ignoreEntities = ignoreEntities; return this; }

    // Structure processors are not modelled, so the random is not needed.
    public PlacementSettings func_189950_a(Random random) { return this; }

    public Mirror func_186212_b() { return mirror; }

    public Rotation func_186215_c() { return rotation; }

    public BlockPos func_207664_d() { return centerOffset; }

    public boolean func_186221_e() { return ignoreEntities; }
}
