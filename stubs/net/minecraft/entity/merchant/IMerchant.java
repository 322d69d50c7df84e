// Stand-in for the game's net.minecraft.entity.merchant.IMerchant (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant;

import java.util.OptionalInt;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.MerchantContainer;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface IMerchant {
    void func_70932_a_(PlayerEntity player);
    PlayerEntity func_70931_l_();
    MerchantOffers func_213706_dY();
    void func_213703_a(MerchantOffers offers);
    void func_213704_a(MerchantOffer offer);
    void func_110297_a_(ItemStack stack);
    World func_190670_t_();
    int func_213708_dV();
    void func_213702_q(int xp);
    boolean func_213705_dZ();
    SoundEvent func_213714_ea();

    default boolean func_223340_ej() { return false; }

    // Opens the trading menu on the player (it becomes the player's open container).
    default void func_213707_a(PlayerEntity player, ITextComponent name, int level) {
        OptionalInt id = player.func_213829_a(new SimpleNamedContainerProvider((windowId, inventory, p) -> new MerchantContainer(windowId, inventory, this), name));
        if (id.isPresent()) {
            MerchantOffers offers = func_213706_dY();
            if (!offers.isEmpty()) player.func_213818_a(id.getAsInt(), offers, level, func_213708_dV(), func_213705_dZ(), func_223340_ej());
        }
    }
}
