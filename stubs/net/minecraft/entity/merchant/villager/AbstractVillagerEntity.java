// Stand-in for the game's net.minecraft.entity.merchant.villager.AbstractVillagerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant.villager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.IMerchant;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public abstract class AbstractVillagerEntity extends AgeableEntity implements IMerchant {
    private PlayerEntity customer;
    protected MerchantOffers field_213724_bz;
    private int xp;

    public AbstractVillagerEntity(EntityType<? extends AbstractVillagerEntity> type, World world) { super(type, world); }

    protected abstract void func_213712_ef();

    @Override public void func_70932_a_(PlayerEntity player) { customer = player; }
    @Override public PlayerEntity func_70931_l_() { return customer; }
    public boolean func_213716_dX() { return customer != null; }

    @Override
    public MerchantOffers func_213706_dY() {
        if (field_213724_bz == null) {
            field_213724_bz = new MerchantOffers();
            func_213712_ef();
        }
        return field_213724_bz;
    }

    @Override public void func_213703_a(MerchantOffers offers) {}
    @Override public void func_213704_a(MerchantOffer offer) { offer.func_222219_j(); }
    @Override public void func_110297_a_(ItemStack stack) {}
    @Override public World func_190670_t_() { return field_70170_p; }
    @Override public int func_213708_dV() { return xp; }
    @Override public void func_213702_q(int xp) { this.xp = xp; }
    @Override public boolean func_213705_dZ() { return true; }
    /**
     * Returns null in this stub, where the game returns the villager's yes sound.
     */
    @Override public SoundEvent func_213714_ea() { return null; }

    // Adds up to `count` distinct random trades from the table.
    protected void func_213717_a(MerchantOffers offers, VillagerTrades.ITrade[] trades, int count) {
        List<VillagerTrades.ITrade> pool = new ArrayList<>(Arrays.asList(trades));
        for (int added = 0; added < count && !pool.isEmpty(); ) {
            // The game picks distinct indexes once, so a trade that gives null leaves a slot
            // unfilled; this stub keeps drawing until count offers exist or the table runs out.
            MerchantOffer offer = pool.remove(field_70146_Z.nextInt(pool.size())).func_221182_a(this, field_70146_Z);
            if (offer != null) { offers.add(offer); added++; }
        }
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        MerchantOffers offers = func_213706_dY();
        if (!offers.isEmpty()) tag.func_218657_a("Offers", offers.func_222199_a());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        if (tag.func_150297_b("Offers", 10)) field_213724_bz = new MerchantOffers(tag.func_74775_l("Offers"));
    }
}
