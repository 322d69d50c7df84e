/*
 * Registers the Magic Protection enchantment and applies it through a hurt-event listener. The
 * listener sums the enchantment across the entity's stacks and lets
 * MagicProtectionEnchantment.reduce rewrite the damage amount.
 */
package com.fenlelin.registry;

import com.fenlelin.enchantment.MagicProtectionEnchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class ModEnchantments {

	public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "fenlelin");
	public static final RegistryObject<Enchantment> MAGIC_PROTECTION = ENCHANTMENTS.register("magic_protection", MagicProtectionEnchantment::new);

	@SubscribeEvent
	public static void hurt(LivingHurtEvent event) {
		// Cancelled events are left untouched, as are events whose world has this flag set.
		if (!event.isCanceled() && !event.getEntityLiving().field_70170_p.field_72995_K) {
			int total = 0;
			for (ItemStack stack : event.getEntityLiving().func_184193_aE()) {
				// Levels add up across stacks, e.g. levels 2 and 3 on two pieces give a total of
				// 5. A total of 0 is still passed to reduce.
				total += EnchantmentHelper.func_77506_a(MAGIC_PROTECTION.get(), stack);
			}
			event.setAmount(MagicProtectionEnchantment.reduce(event.getAmount(), total, event.getSource().func_82725_o(), event.getSource().func_76357_e()));
		}
	}

	private ModEnchantments() {
	}
}
