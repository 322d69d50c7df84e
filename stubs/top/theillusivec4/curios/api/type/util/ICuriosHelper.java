// Stand-in for Curios' top.theillusivec4.curios.api.type.util.ICuriosHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api.type.util;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public interface ICuriosHelper {
    LazyOptional<ICurio> getCurio(ItemStack stack);

    LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity livingEntity);

    Optional<SlotResult> findFirstCurio(LivingEntity livingEntity, Item item);

    Optional<SlotResult> findFirstCurio(LivingEntity livingEntity, Predicate<ItemStack> filter);

    void setEquippedCurio(LivingEntity livingEntity, String identifier, int index, ItemStack stack);
}
