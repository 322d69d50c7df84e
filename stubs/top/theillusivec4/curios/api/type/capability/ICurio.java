// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICurio (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundEvent;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurio {
    default void curioTick(String identifier, int index, LivingEntity livingEntity) {
    }

    default void onEquip(SlotContext slotContext, ItemStack prevStack) {
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack) {
    }

    default boolean canUnequip(String identifier, LivingEntity livingEntity) {
        return true;
    }

    final class SoundInfo {
        final SoundEvent soundEvent;
        final float volume;
        final float pitch;

        public SoundInfo(SoundEvent soundEvent, float volume, float pitch) {
            this.soundEvent = soundEvent;
            this.volume = volume;
            this.pitch = pitch;
        }
    }
}
