// Stand-in for the game's net.minecraft.entity.merchant.villager.VillagerTrades (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.merchant.villager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.entity.Entity;
import net.minecraft.item.MerchantOffer;

// Trade tables per profession and level; vanilla tables are not reproduced (Forge's trade event fills them).
public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ITrade[]>> field_221239_a = new HashMap<>();

    public interface ITrade {
        MerchantOffer func_221182_a(Entity trader, Random random);
    }
}
