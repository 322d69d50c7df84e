// Stand-in for the game's net.minecraft.entity.player.PlayerAbilities (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.player;

import net.minecraft.nbt.CompoundNBT;

public class PlayerAbilities {
    public boolean field_75102_a;
    public boolean field_75100_b;
    public boolean field_75101_c;
    public boolean field_75098_d;
    public boolean field_75099_e = true;

    public void func_75091_a(CompoundNBT tag) {
        // Fly and walk speeds are neither written nor read here, unlike the game, which keeps them
        // under flySpeed and walkSpeed.
        CompoundNBT abilities = new CompoundNBT();
        abilities.func_74757_a("invulnerable", field_75102_a);
        abilities.func_74757_a("flying", field_75100_b);
        abilities.func_74757_a("mayfly", field_75101_c);
        abilities.func_74757_a("instabuild", field_75098_d);
        abilities.func_74757_a("mayBuild", field_75099_e);
        tag.func_218657_a("abilities", abilities);
    }

    public void func_75095_b(CompoundNBT tag) {
        if (!tag.func_150297_b("abilities", 10)) return;
        CompoundNBT abilities = tag.func_74775_l("abilities");
        field_75102_a = abilities.func_74767_n("invulnerable");
        field_75100_b = abilities.func_74767_n("flying");
        field_75101_c = abilities.func_74767_n("mayfly");
        field_75098_d = abilities.func_74767_n("instabuild");
        if (abilities.func_150297_b("mayBuild", 1)) field_75099_e = abilities.func_74767_n("mayBuild");
    }
}
