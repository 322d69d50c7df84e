/*
 * Registers the plain poppet item, then one poppet_<suffix> item for each PoppetItem.Kind, kept in
 * an EnumMap keyed by kind. The supplier builds a VoodooPoppetItem for the VOODOO kind and a
 * PoppetItem carrying the kind for every other kind.
 */
package com.fenlelin.registry;

import com.fenlelin.item.PoppetItem;
import com.fenlelin.item.VoodooPoppetItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;

public final class ModPoppets {
	public static final RegistryObject<Item> BASE = ModItems.ITEMS.register("poppet", () -> new Item(new Item.Properties().func_200916_a(ModItems.TAB)));

	public static final Map<PoppetItem.Kind, RegistryObject<Item>> ITEMS = new EnumMap<>(PoppetItem.Kind.class);

	static {
		for (PoppetItem.Kind kind : PoppetItem.Kind.values())
			ITEMS.put(kind, ModItems.ITEMS.register("poppet_" + kind.suffix,
					() -> kind == PoppetItem.Kind.VOODOO ? new VoodooPoppetItem() : new PoppetItem(kind)));
	}

	public static void init() {
	}

	private ModPoppets() {
	}
}
