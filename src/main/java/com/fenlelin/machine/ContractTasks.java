/*
 * Creates contract item stacks for six curse kinds. Kinds that KillContractData supports become
 * kill tasks; the others become donation tasks with one amount per ingredient slot. random picks a
 * kind uniformly and rolls amounts, while creative uses fixed minimum amounts. Every entry point
 * rejects items that are not KillContractItem.
 */
package com.fenlelin.machine;

import com.fenlelin.item.KillContractItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class ContractTasks {
    private static final List<CurseData.Kind> POOL = Collections.unmodifiableList(Arrays.asList(
            CurseData.Kind.BERSERKER,
            CurseData.Kind.DESICCATION,
            CurseData.Kind.DEVOURING_RAGE,
            CurseData.Kind.IGNITION,
            CurseData.Kind.SALAMANDRINE_TOLERANCE,
            CurseData.Kind.MAHAPADMA));

    public static List<CurseData.Kind> kinds() {
        return POOL;
    }

    public static ItemStack random(Item item, Random random) {
        validateItem(item);
        Objects.requireNonNull(random, "random");
        return generate(item, POOL.get(random.nextInt(POOL.size())), random);
    }

    public static ItemStack generate(Item item, CurseData.Kind kind, Random random) {
        validateItem(item);
        Objects.requireNonNull(random, "random");
        if (!POOL.contains(kind)) {
            throw new IllegalArgumentException("Unsupported contract kind");
        }
        // Yields 6 to 10 kills, and is rolled even for donation kinds, so the random sequence
        // advances the same way on both paths.
        int kills = 6 + random.nextInt(5);
        return KillContractData.supported(kind)
                ? KillContractItem.task(item, kind, kills)
                : donationTask(item, kind, random);
    }

    public static ItemStack creative(Item item, CurseData.Kind kind) {
        validateItem(item);
        if (!POOL.contains(kind)) {
            throw new IllegalArgumentException("Unsupported contract kind");
        }
        if (KillContractData.supported(kind)) {
            return KillContractItem.task(item, kind, 6);
        }
        int[] amounts = new int[DonationContractData.size(kind)];
        for (int i = 0; i < amounts.length; i++) {
            // One specific ingredient item always needs an amount of 1; every other slot uses the
            // minimum of 6.
            amounts[i] = DonationContractData.ingredient(kind, i) == net.minecraft.item.Items.field_151131_as ? 1 : 6;
        }
        return KillContractItem.donationTask(item, kind, amounts);
    }

    private static ItemStack donationTask(Item item, CurseData.Kind kind, Random random) {
        int[] amounts = new int[DonationContractData.size(kind)];
        for (int i = 0; i < amounts.length; i++) {
            // Rolls 6 to 11 for every slot, even when the fixed amount of 1 replaces it, so each
            // slot consumes exactly one random value.
            int rolled = 6 + random.nextInt(6);
            amounts[i] = DonationContractData.ingredient(kind, i) == net.minecraft.item.Items.field_151131_as ? 1 : rolled;
        }
        return KillContractItem.donationTask(item, kind, amounts);
    }

    private static void validateItem(Item item) {
        if (!(item instanceof KillContractItem)) {
            throw new IllegalArgumentException("Contract item required");
        }
    }

    private ContractTasks() {
    }
}
