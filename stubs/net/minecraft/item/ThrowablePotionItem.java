// Stand-in for the game's net.minecraft.item.ThrowablePotionItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class ThrowablePotionItem extends PotionItem {
    public ThrowablePotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K) {
            PotionEntity potion = new PotionEntity(world, player);
            potion.func_213884_b(stack);
            potion.func_234612_a_(player, player.field_70125_A, player.field_70177_z, -20.0F, 0.5F, 1.0F);
            world.func_217376_c(potion);
        }
        // The game also awards the item-used statistic at this point; this stub does not.
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return ActionResult.func_233538_a_(stack, world.field_72995_K);
    }
}
