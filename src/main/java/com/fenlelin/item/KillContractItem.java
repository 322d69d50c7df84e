/*
 * A single-item contract stack that holds either kill or donation contract data in its tag, which
 * players sign, complete and then redeem for curse changes. data and donationData return null
 * unless the stack is this item with a count of 1, and which of them is non-null decides the later
 * branches. In func_77659_a kill data wins when both read, while the tooltip checks donation
 * first. Using an unowned contract signs it for the user. For the owner of a complete contract,
 * redeem is applied to curse data from PlayerCurses, written back, and the stack is consumed.
 * Negative donation kinds instead target the player bound to a TaglockItem in the other hand.
 * Every server-side use ends with a message keyed by a result string, and enchanting is refused on
 * all three paths.
 */
package com.fenlelin.item;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.ChestSigilData;
import com.fenlelin.machine.ContractTasks;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.DonationContractData;
import com.fenlelin.machine.KillContractData;
import com.fenlelin.registry.ModItems;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public final class KillContractItem extends Item {
    public KillContractItem() {
        super(new Properties().func_200916_a(ModItems.TAB).func_200917_a(1));
    }

    public static KillContractData data(ItemStack stack) {
        // A count other than 1 gives null, so a stacked contract cannot be used or shown as valid.
        return stack.func_77973_b() instanceof KillContractItem
                && stack.func_190916_E() == 1 ? KillContractData.read(stack.func_77978_p()) : null;
    }

    public static DonationContractData donationData(ItemStack stack) {
        return stack.func_77973_b() instanceof KillContractItem
                && stack.func_190916_E() == 1 ? DonationContractData.read(stack.func_77978_p()) : null;
    }

    public static UUID targetId(ItemStack stack) {
        // Only TaglockItem stacks with a tag give an id; their boundId string goes to
        // ChestSigilData.parse.
        return stack.func_77973_b() instanceof TaglockItem && stack.func_77942_o()
                ? ChestSigilData.parse(stack.func_77978_p().func_74779_i("boundId")) : null;
    }

    public static boolean signed(ItemStack stack) {
        KillContractData kill = data(stack);
        DonationContractData donation = donationData(stack);
        // && binds tighter than ||, so this is true when either kind of data exists with an owner
        // set.
        return kill != null && kill.owner != null || donation != null && donation.owner != null;
    }

    public static ItemStack donationTask(Item item, CurseData.Kind kind, int... demands) {
        // func_77982_d sets the stack's tag to the freshly created data.
        ItemStack stack = new ItemStack(item);
        stack.func_77982_d(DonationContractData.create(kind, demands));
        return stack;
    }

    public static ItemStack task(Item item, CurseData.Kind kind, int total) {
        ItemStack stack = new ItemStack(item);
        stack.func_77982_d(KillContractData.create(kind, total));
        return stack;
    }

    @Override
    public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {
        if (!func_194125_a(group)) return;
        // The creative tab lists one ContractTasks.creative stack per kind that
        // ContractTasks.kinds() returns.
        for (CurseData.Kind kind : ContractTasks.kinds()) items.add(ContractTasks.creative(this, kind));
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        KillContractData data = data(stack);
        DonationContractData donation = donationData(stack);
        // Complete contracts of either kind get the func_77636_d effect.
        return data != null && data.complete() || donation != null && donation.complete();
    }

    @Override
    public boolean func_77616_k(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        KillContractData data = data(stack);
        DonationContractData donation = donationData(stack);
        // Stacks without data, and users for whom func_175149_v holds or func_70089_S is false,
        // pass with no effect.
        if (data == null && donation == null || player.func_175149_v() || !player.func_70089_S()) return ActionResult.func_226251_d_(stack);
        // Only the server side goes on to change data; the client returns early through
        // func_226248_a_.
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        UUID owner = data != null ? data.owner : donation.owner;
        String result;
        if (owner == null) {
            boolean signed = data != null
                    ? KillContractData.sign(stack.func_77978_p(), player.func_110124_au(), player.func_200200_C_().getString())
                    : DonationContractData.sign(stack.func_77978_p(), player.func_110124_au(), player.func_200200_C_().getString());
            // The boolean from sign chooses invalid, donation_signed or signed.
            result = !signed ? "invalid" : donation != null ? "donation_signed" : "signed";
        } else {
            boolean negative;
            boolean redeemed;
            // The checks run in order: wrong owner, then incomplete, then redemption, so a
            // stranger holding a complete contract gets owner.
            if (!player.func_110124_au().equals(owner)) result = "owner";
            else if (!(data != null ? data.complete() : donation.complete())) result = "incomplete";
            else {
                PlayerEntity target = player;
                // negative donation contracts apply to the player bound to the taglock in the other hand
                negative = donation != null && !donation.kind.positive();
                if (negative) {
                    ItemStack offHand = player.func_184586_b(hand == Hand.MAIN_HAND ? Hand.OFF_HAND : Hand.MAIN_HAND);
                    UUID id = targetId(offHand);
                    // With no taglock id, or no player found for it, target becomes null and the
                    // result is target_required.
                    target = id == null ? null : world.func_73046_m().func_184103_al().func_177451_a(id);
                }
                if (target == null) {
                    result = "target_required";
                } else {
                    // redeem works on the curse data read from target, and PlayerCurses.write runs
                    // only when redeem returns true.
                    CurseData working = PlayerCurses.read(target);
                    redeemed = data != null
                            ? data.redeem(player.func_110124_au(), working)
                            : donation.redeem(player.func_110124_au(), working);
                    if (redeemed) {
                        PlayerCurses.write(target, working);
                        // Shrinking by one empties the stack, since data and donationData accept
                        // only a count of 1.
                        stack.func_190918_g(1);
                        result = negative ? "queued" : "redeemed";
                    } else result = "duplicate";
                }
            }
        }
        // func_70296_d runs on every server-side path that reaches here, failures included.
        player.field_71071_by.func_70296_d();
        player.func_146105_b(new TranslationTextComponent("contract.fenlelin." + result), true);
        // Only the four success results play the sound; owner, incomplete, invalid,
        // target_required and duplicate stay silent.
        if (result.equals("signed") || result.equals("donation_signed") || result.equals("redeemed") || result.equals("queued"))
            world.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_187604_bf, SoundCategory.PLAYERS, 1, 1);
        return ActionResult.func_226249_b_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        KillContractData data = data(stack);
        DonationContractData donation = donationData(stack);
        if (donation != null) {
            // Expects the kind id to start with fenlelin:, so fenlelin:x yields the key
            // suffix x.
            tooltip.add(new TranslationTextComponent("contract.fenlelin." + donation.kind.id.substring("fenlelin:".length())));
            tooltip.add(new TranslationTextComponent(donation.owner == null ? "contract.fenlelin.unsigned" : "contract.fenlelin.bound", donation.name));
            // One progress line per demanded ingredient, with done, total and the ingredient's
            // func_200296_o text.
            for (int i = 0; i < DonationContractData.size(donation.kind); i++) tooltip.add(new TranslationTextComponent("contract.fenlelin.donation_progress",
                    donation.done(i), donation.total(i), DonationContractData.ingredient(donation.kind, i).func_200296_o()));
            return;
        }
        if (data == null) {
            tooltip.add(new TranslationTextComponent("contract.fenlelin.invalid"));
            return;
        }
        // Any kind other than BERSERKER is shown with the devouring_rage key.
        tooltip.add(new TranslationTextComponent("contract.fenlelin." + (data.kind == CurseData.Kind.BERSERKER ? "berserker" : "devouring_rage")));
        tooltip.add(new TranslationTextComponent(data.owner == null ? "contract.fenlelin.unsigned" : "contract.fenlelin.bound", data.name));
        tooltip.add(new TranslationTextComponent("contract.fenlelin.progress", data.done, data.total));
    }
}
