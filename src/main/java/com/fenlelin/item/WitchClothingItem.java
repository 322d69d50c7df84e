/*
 * Armor pieces of the witch material, each with a family name, a texture base name and a pointed
 * flag. The family picks the tooltip lines and, with pointed, allows the name-triggered texture
 * variant. pointed and the slot choose the client model.
 */
package com.fenlelin.item;

import com.fenlelin.client.model.armor.ModelWitchesArmor;
import com.fenlelin.registry.ModItems;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public final class WitchClothingItem extends ArmorItem {
    public final String family, texture;
    public final boolean pointed;
    public WitchClothingItem(String family, String texture, EquipmentSlotType slot, boolean pointed) { super(WitchArmorMaterial.INSTANCE, slot, new Item.Properties().func_200916_a(ModItems.TAB)); this.family = family; this.texture = texture; this.pointed = pointed; }
    /**
     * True only for pointed pieces of the witches family whose display name contains faith in any
     * letter case, e.g. a piece named Faith's Hat.
     */
    public boolean faithVariant(ItemStack stack) { return pointed && family.equals("witches") && stack.func_200301_q().getString().toLowerCase(Locale.ROOT).contains("faith"); }
    /**
     * With texture hat this gives fenlelin:textures/models/armor/hat.png, or hat_variant.png for
     * the faith variant.
     */
    @Override public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String kind) { return "fenlelin:textures/models/armor/" + texture + (faithVariant(stack) ? "_variant" : "") + ".png"; }
    /**
     * Only the alchemist and green_witch families get the grey set line plus a dark green family
     * line; others add nothing.
     */
    @Override public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flags) { if (family.equals("alchemist") || family.equals("green_witch")) { tooltip.add(new TranslationTextComponent("tooltip.fenlelin.clothing_set").func_240699_a_(TextFormatting.GRAY)); tooltip.add(new TranslationTextComponent("tooltip.fenlelin." + family + "_set").func_240699_a_(TextFormatting.DARK_GREEN)); } }
    /**
     * Ignores the passed-in model and returns ModelWitchesArmor's model for this slot and pointed
     * flag.
     */
    @OnlyIn(Dist.CLIENT) @SuppressWarnings("unchecked") @Override public <A extends BipedModel<?>> A getArmorModel(LivingEntity living, ItemStack stack, EquipmentSlotType slot, A model) { return (A) ModelWitchesArmor.getInstance(slot, pointed); }
}
