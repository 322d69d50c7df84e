// Stand-in for the game's net.minecraft.entity.monster.ZombieVillagerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import java.util.UUID;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;

// Curing counts down on the server and then replaces the zombie with a villager.
public class ZombieVillagerEntity extends ZombieEntity {
    private int conversionTime;
    private UUID conversionStarter;

    public ZombieVillagerEntity(EntityType<? extends ZombieVillagerEntity> type, World world) { super(type, world); }

    public boolean func_82230_o() { return conversionTime > 0; }

    public void func_191991_a(UUID starter, int time) {
        conversionStarter = starter;
        conversionTime = time;
        func_195063_d(Effects.field_76437_t);
        func_195064_c(new EffectInstance(Effects.field_76420_g, time, Math.min(field_70170_p.func_175659_aa().func_151525_a() - 1, 0)));
        field_70170_p.func_72960_a(this, (byte) 16);
    }

    @Override
    public void func_70071_h_() {
        // Counts down one per tick; the game can subtract more per tick near iron bars or beds.
        if (!field_70170_p.field_72995_K && func_70089_S() && func_82230_o() && --conversionTime <= 0) cure();
        super.func_70071_h_();
    }

    private void cure() {
        // Unlike the game, carries over no villager data, trades, experience or gossip and gives
        // no nausea.
        VillagerEntity villager = EntityType.field_200756_av.func_200721_a(field_70170_p);
        if (villager == null) return;
        villager.func_70012_b(func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), field_70177_z, field_70125_A);
        if (func_145818_k_()) { villager.func_200203_b(func_200201_e()); villager.func_174805_g(func_174833_aM()); }
        if (func_104002_bU()) villager.func_110163_bv();
        villager.func_94061_f(func_175446_cd());
        field_70170_p.func_217376_c(villager);
        func_70106_y();
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("ConversionTime", func_82230_o() ? conversionTime : -1);
        if (conversionStarter != null) tag.func_186854_a("ConversionPlayer", conversionStarter);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        if (tag.func_150297_b("ConversionTime", 99) && tag.func_74762_e("ConversionTime") > -1)
            func_191991_a(tag.func_186855_b("ConversionPlayer") ? tag.func_186857_a("ConversionPlayer") : null, tag.func_74762_e("ConversionTime"));
    }
}
