// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICurioItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api.type.capability;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundEvents;
import top.theillusivec4.curios.api.SlotContext;

/** Curio behaviour implemented on the Item; the helper wraps it as an ICurio per stack. */
public interface ICurioItem {
    default void curioTick(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
    }

    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
    }

    default boolean canUnequip(String identifier, LivingEntity livingEntity, ItemStack stack) {
        return true;
    }

    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return false;
    }

    default ICurio.SoundInfo getEquipSound(SlotContext slotContext, ItemStack stack) {
        return new ICurio.SoundInfo(SoundEvents.field_187725_r, 1.0F, 1.0F);
    }

    default boolean canRender(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
        return false;
    }

    default void render(String identifier, int index, MatrixStack matrixStack, IRenderTypeBuffer renderTypeBuffer, int light,
                        LivingEntity livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch, ItemStack stack) {
    }
}
