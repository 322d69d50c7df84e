// Stand-in for the game's net.minecraft.world.IWorld (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;


import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.AbstractChunkProvider;
import net.minecraft.world.storage.IWorldInfo;

public interface IWorld extends IEntityReader, IWorldReader, IWorldWriter {
    float[] MOON_FACTORS = {1f, 0.75f, 0.5f, 0.25f, 0f, 0.25f, 0.5f, 0.75f};

    default long func_241851_ab() { return func_72912_H().func_76073_f(); }

    ITickList<Block> func_205220_G_();

    IWorldInfo func_72912_H();

    DifficultyInstance func_175649_E(BlockPos pos);

    default Difficulty func_175659_aa() { return func_72912_H().func_176130_y(); }

    AbstractChunkProvider func_72863_F();

    default int func_242414_af() { return (int) Math.floorMod(func_241851_ab() / 24000L, 8L); }

    default float func_242413_ae() { return MOON_FACTORS[func_242414_af()]; }

    void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch);

    void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz);

    void func_217378_a(PlayerEntity player, int type, BlockPos pos, int data);

    default void func_217379_c(int type, BlockPos pos, int data) { func_217378_a(null, type, pos, data); }
}
