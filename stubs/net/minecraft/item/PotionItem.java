// Stand-in for the game's net.minecraft.item.PotionItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DrinkHelper;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        // Unlike the game's potion, this stub never fires the consume-item criteria trigger for a
        // server player and never awards the item-used statistic; it only applies the effects,
        // shrinks the stack and returns the bottle.
        PlayerEntity player = entity instanceof PlayerEntity ? (PlayerEntity) entity : null;
        if (!world.field_72995_K) {
            for (EffectInstance effect : PotionUtils.func_185189_a(stack)) {
                if (effect.func_188419_a().func_76403_b())
                    effect.func_188419_a().func_180793_a(player, player, entity, effect.func_76458_c(), 1.0D);
                else entity.func_195064_c(new EffectInstance(effect));
            }
        }
        boolean creative = player != null && player.field_71075_bZ.field_75098_d;
        if (player != null && !creative) stack.func_190918_g(1);
        if (!creative) {
            if (stack.func_190926_b()) return new ItemStack(Items.field_151069_bo);
            if (player != null) player.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo));
        }
        return stack;
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 32;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        return DrinkHelper.func_234707_a_(world, player, hand);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return PotionUtils.func_185191_c(stack).func_185174_b(func_77658_a() + ".effect.");
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return super.func_77636_d(stack) || !PotionUtils.func_185189_a(stack).isEmpty();
    }
}
