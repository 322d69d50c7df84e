/*
 * Links kill contracts to kills made by players and adds an operator command that hands contracts
 * out. When a server player is the source behind a death, every contract in their inventory gets a
 * chance to advance. That chance depends on whether the victim matches the contract's curse kind.
 * The /contract command makes a contract of a chosen kind, or a random one, and gives it to the
 * target player.
 */
package com.fenlelin.combat;

import com.fenlelin.item.KillContractItem;
import com.fenlelin.machine.ContractTasks;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.KillContractData;
import com.fenlelin.registry.ModItems;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.command.arguments.EntitySelector;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class KillContractTasks {
    public static boolean qualifies(CurseData.Kind kind, boolean villager, boolean player,
                                    boolean animal) {
        // BERSERKER counts villager and player victims, DEVOURING_RAGE counts animals, and every
        // other kind counts nothing, so a BERSERKER contract and a cow give false.
        return kind == CurseData.Kind.BERSERKER
                ? (villager || player) : kind == CurseData.Kind.DEVOURING_RAGE && animal;
    }

    public static boolean qualifies(CurseData.Kind kind, LivingEntity victim) {
        return qualifies(kind, victim instanceof VillagerEntity, victim instanceof PlayerEntity,
                victim instanceof AnimalEntity);
    }

    /**
     * Lowest priority lets other handlers cancel the death first, and a canceled death is ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.isCanceled() || event.getEntityLiving().field_70170_p.field_72995_K
                || !(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) {
            return;
        }
        ServerPlayerEntity player = (ServerPlayerEntity) event.getSource().func_76346_g();
        if (!player.func_70089_S() || player.func_175149_v()) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            KillContractData data = KillContractItem.data(stack);
            // advance runs for every contract, matching or not, with the contract's tag and the
            // killer's UUID, and a true result from any of them marks the inventory dirty.
            if (data != null && KillContractData.advance(stack.func_77978_p(),
                    player.func_110124_au(), qualifies(data.kind, event.getEntityLiving()))) {
                changed = true;
            }
        }
        if (changed) {
            // The inventory is marked dirty once, and only when some contract reported a change.
            player.field_71071_by.func_70296_d();
        }
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        RequiredArgumentBuilder<CommandSource, EntitySelector> target = Commands.func_197056_a(
                "player", EntityArgument.func_197096_c());
        // Adds one literal per contract kind, plus random, under /contract <player>, all at
        // permission level 2.
        for (CurseData.Kind kind : ContractTasks.kinds()) {
            target.then(Commands.func_197057_a(kind.id).executes(ctx -> {
                ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
                return give(player, ContractTasks.generate(ModItems.CONTRACT.get(), kind,
                        player.func_70681_au()));
            }));
        }
        target.then(Commands.func_197057_a("random").executes(ctx -> {
            ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
            return give(player, ContractTasks.random(ModItems.CONTRACT.get(), player.func_70681_au()));
        }));
        event.getDispatcher().register(Commands.func_197057_a("contract")
                .requires(source -> source.func_197034_c(2)).then(target));
    }

    private static int give(ServerPlayerEntity player, ItemStack task) {
        // When the inventory does not accept the stack, it is dropped at the player instead, and
        // the command always reports 1.
        if (!player.field_71071_by.func_70441_a(task)) {
            player.func_71019_a(task, false);
        }
        player.field_71071_by.func_70296_d();
        return 1;
    }

    private KillContractTasks() {
    }
}
