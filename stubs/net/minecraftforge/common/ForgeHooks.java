// Stand-in for the game's net.minecraftforge.common.ForgeHooks (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTableManager;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> FORGE_ATTRIBUTES = new HashMap<>();

    /** Posts EntityAttributeCreationEvent on the mod bus; GlobalEntityTypeAttributes reads getAttributesView(). */
    public static void modifyAttributes() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityAttributeCreationEvent(FORGE_ATTRIBUTES));
    }

    public static Map<EntityType<? extends LivingEntity>, AttributeModifierMap> getAttributesView() {
        return Collections.unmodifiableMap(FORGE_ATTRIBUTES);
    }

    /** No block is protected from mobs in the stand-in. */
    public static boolean canEntityDestroy(World world, BlockPos pos, LivingEntity entity) {
        return true;
    }

    /** Vanilla furnace fuel table; 0 for an empty stack or a non-fuel. */
    public static int getBurnTime(ItemStack stack, IRecipeType<?> recipeType) {
        if (stack.func_190926_b()) return 0;
        Integer time = AbstractFurnaceTileEntity.func_214001_f().get(stack.func_77973_b());
        return time == null ? 0 : time;
    }

    /** -1 when the break is cancelled, otherwise the experience to drop. */
    public static int onBlockBreakEvent(World world, GameType gameType, ServerPlayerEntity player, BlockPos pos) {
        boolean preCancel = gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE;
        ItemStack held = player.func_184614_ca();
        if (gameType == GameType.CREATIVE && !held.func_190926_b() && held.func_77973_b() instanceof SwordItem) preCancel = true;
        BlockState state = world.func_180495_p(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, pos, state, player);
        event.setCanceled(preCancel);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled() ? -1 : event.getExpToDrop();
    }

    /** Reads a table; for a non-custom one posts LootTableLoadEvent; the result is frozen. */
    public static LootTable loadLootTable(Gson gson, ResourceLocation name, JsonElement data, boolean custom, LootTableManager lootTableManager) {
        LootTable table = gson.fromJson(data, LootTable.class);
        if (!custom) table = ForgeEventFactory.loadLootTable(name, table, lootTableManager);
        if (table != null) table.freeze();
        return table;
    }

    /** Called by LootTable generation (func_216113_a) with the generated stacks: applies the global loot modifiers. */
    public static List<ItemStack> modifyLoot(List<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : LootModifierManager.INSTANCE.getAllLootMods())
            generatedLoot = modifier.apply(generatedLoot, context);
        return generatedLoot;
    }
}
