// Stand-in for the game's net.minecraftforge.common.ForgeSpawnEggItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.nbt.CompoundNBT;

/** A spawn egg whose entity type is resolved lazily, so it can be built before the type is registered. */
public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<?>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<?>> type, int primaryColor, int secondaryColor, Item.Properties props) {
        super(null, primaryColor, secondaryColor, props);
        this.typeSupplier = type;
    }

    @Override
    public EntityType<?> func_208076_b(CompoundNBT nbt) {
        EntityType<?> type = super.func_208076_b(nbt);
        return type != null ? type : typeSupplier.get();
    }
}
