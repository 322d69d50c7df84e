/*
 * Owns the entity-type deferred register for the fenlelin namespace and a single arrow entity
 * type. setup maps the silver and cold iron arrow items to dispenser behaviors that share
 * METAL_ARROW. The two kinds of dispensed arrow differ only by the cold-iron flag. setup reads
 * ModItems and METAL_ARROW through get(), so those entries must already be registered when it
 * runs.
 */
package com.fenlelin.registry;

import com.fenlelin.entity.MetalArrowEntity;

import net.minecraft.block.DispenserBlock;
import net.minecraft.dispenser.IPosition;
import net.minecraft.dispenser.ProjectileDispenseBehavior;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Projectile entity types and their dispenser behaviors. */
public final class ModProjectiles {
	public static final DeferredRegister<EntityType<?>> ENTITIES =
			DeferredRegister.create(ForgeRegistries.ENTITIES, "fenlelin");

	/**
	 * Registered as silver_arrow but used for both arrow kinds. The string passed last repeats the
	 * same id, fenlelin:silver_arrow.
	 */
	public static final RegistryObject<EntityType<MetalArrowEntity>> METAL_ARROW = ENTITIES.register("silver_arrow",
			() -> EntityType.Builder.<MetalArrowEntity>func_220322_a(MetalArrowEntity::new, EntityClassification.MISC)
					.func_220321_a(0.5F, 0.5F).func_233606_a_(4).func_233608_b_(20).func_206830_a("fenlelin:silver_arrow"));

	public static void setup() {
		// false for silver and true for cold iron; this flag is the only difference between the
		// two behaviors.
		DispenserBlock.func_199774_a(ModItems.SILVER_ARROW.get(), dispenser(false));
		DispenserBlock.func_199774_a(ModItems.COLD_IRON_ARROW.get(), dispenser(true));
	}

	/**
	 * Returns a new anonymous behavior for each call, and coldIron is captured by it. Each
	 * dispensed arrow therefore carries the flag of the item it was dispensed from.
	 */
	private static ProjectileDispenseBehavior dispenser(boolean coldIron) {
		return new ProjectileDispenseBehavior() {
			@Override
			protected ProjectileEntity func_82499_a(World world, IPosition pos, ItemStack stack) {
				MetalArrowEntity arrow = new MetalArrowEntity(ModProjectiles.METAL_ARROW.get(), world);
				// Placed at the coordinates of the dispense position.
				arrow.func_70107_b(pos.func_82615_a(), pos.func_82617_b(), pos.func_82616_c());
				arrow.setColdIron(coldIron);
				// Each dispensed arrow is given PickupStatus.ALLOWED.
				arrow.field_70251_a = AbstractArrowEntity.PickupStatus.ALLOWED;
				return arrow;
			}
		};
	}

	private ModProjectiles() {
	}
}
