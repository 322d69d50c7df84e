// Stand-in for the game's net.minecraft.entity.merchant.villager.VillagerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant.villager;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class VillagerEntity extends AbstractVillagerEntity {
    private VillagerData villagerData = new VillagerData(VillagerType.field_221172_c, VillagerProfession.field_221151_a, 1);

    public VillagerEntity(EntityType<? extends VillagerEntity> type, World world) { super(type, world); }

    public VillagerData func_213700_eh() { return villagerData; }

    public void func_213753_a(VillagerData data) {
        if (data.func_221130_b() != villagerData.func_221130_b()) field_213724_bz = null;
        villagerData = data;
    }

    @Override
    protected void func_213712_ef() {
        Int2ObjectMap<VillagerTrades.ITrade[]> table = VillagerTrades.field_221239_a.get(villagerData.func_221130_b());
        if (table == null || table.isEmpty()) return;
        VillagerTrades.ITrade[] trades = table.get(villagerData.func_221132_c());
        if (trades != null) func_213717_a(field_213724_bz, trades, 2);
    }

    // Trading opens for a grown villager that has offers and no other customer.
    @Override
    protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // Unlike the game, a baby villager falls through to the parent handler instead of shaking
        // its head and succeeding, and there are no spawn egg, sleeping or sneaking checks.
        if (!func_70089_S() || func_213716_dX() || func_70631_g_()) return super.func_230254_b_(player, hand);
        if (func_213706_dY().isEmpty()) return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
        if (!field_70170_p.field_72995_K) {
            func_70932_a_(player);
            func_213707_a(player, func_145748_c_(), villagerData.func_221132_c());
        }
        return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
    }

    @Override
    public VillagerEntity func_241840_a(ServerWorld world, AgeableEntity mate) {
        VillagerEntity child = EntityType.field_200756_av.func_200721_a(world);
        // Always copies this parent's type, where the game picks the biome's type, this parent's
        // or the mate's at random and runs spawn setup for breeding.
        if (child != null) child.func_213753_a(child.villagerData.func_221134_a(villagerData.func_221129_a()));
        return child;
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        CompoundNBT data = new CompoundNBT();
        data.func_74778_a("type", villagerData.func_221129_a().toString());
        data.func_74778_a("profession", String.valueOf(Registry.field_218370_L.func_177774_c(villagerData.func_221130_b())));
        data.func_74768_a("level", villagerData.func_221132_c());
        tag.func_218657_a("VillagerData", data);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        if (!tag.func_150297_b("VillagerData", 10)) return;
        CompoundNBT data = tag.func_74775_l("VillagerData");
        VillagerProfession profession = Registry.field_218370_L.func_82594_a(ResourceLocation.func_208304_a(data.func_74779_i("profession")));
        villagerData = new VillagerData(VillagerType.byName(data.func_74779_i("type")), profession == null ? VillagerProfession.field_221151_a : profession, data.func_74762_e("level"));
    }
}
