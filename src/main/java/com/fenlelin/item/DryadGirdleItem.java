/*
 * A girdle-kind accessory whose bark value is stored on the stack, read by BarkArmor.get for the
 * tooltip and wiped by BarkArmor.clear. Clearing runs from three paths: func_77663_a for a stack
 * in a non-negative slot, each update of a dropped ItemEntity, and unequipping unless the
 * replacement is the same item. The unequip path also sweeps every copy in a player's inventory
 * and the func_70445_o stack. Every clear is skipped when the world's field_72995_K flag is set.
 * Drawing is handed to DryadGirdleRenderer for every wearer.
 */
package com.fenlelin.item;

import com.fenlelin.client.DryadGirdleRenderer;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import top.theillusivec4.curios.api.SlotContext;

public final class DryadGirdleItem extends LegacyAccessoryItem {
    public DryadGirdleItem() {
        super(Kind.GIRDLE);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity holder, int slot, boolean selected) {
        // The slot >= 0 test limits clearing to calls that report a real slot index; a call with a
        // negative slot leaves the bark untouched.
        if (!world.field_72995_K && slot >= 0) BarkArmor.clear(stack);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!entity.field_70170_p.field_72995_K) BarkArmor.clear(stack);
        // Returning false lets the ItemEntity carry on with its normal update after the clear.
        return false;
    }

    @Override
    public void onUnequip(SlotContext slot, ItemStack replacement, ItemStack stack) {
        if (slot.getWearer().field_70170_p.field_72995_K) return;
        // Swapping one girdle for another keeps the bark on the outgoing stack, because this
        // return comes before any clear.
        if (replacement.func_77973_b() == this) return;
        BarkArmor.clear(stack);
        if (!(slot.getWearer() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) slot.getWearer();
        // The loop covers indices 0 to func_70302_i_() - 1 and clears only stacks of this same
        // item, so every other girdle the player carries loses its bark too.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack entry = player.field_71071_by.func_70301_a(i);
            if (entry.func_77973_b() == this) BarkArmor.clear(entry);
        }
        // The func_70445_o stack gets its own check with the same same-item rule.
        if (player.field_71071_by.func_70445_o().func_77973_b() == this) BarkArmor.clear(player.field_71071_by.func_70445_o());
        // func_70296_d runs once, after all the clears, rather than once per stack.
        player.field_71071_by.func_70296_d();
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        // The bark amount is passed as the translation argument, so the number shown is whatever
        // BarkArmor.get returns when the tooltip is built.
        tooltip.add(new TranslationTextComponent("tooltip.fenlelin.girdle_bark", BarkArmor.get(stack)));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean canRender(String id, int index, LivingEntity wearer, ItemStack stack) {
        // Always true, so the renderer below is asked for every wearer and slot.
        return true;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void render(String id, int index, MatrixStack matrix, IRenderTypeBuffer buffer, int light, LivingEntity wearer, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, ItemStack stack) {
        DryadGirdleRenderer.render(matrix, buffer, light, wearer, stack);
    }
}
