/*
 * Holds one demon merchant's career, level, offer list and restock countdown, and moves it from
 * level 1 to level 5. A caller calls open once, which fills level 1. Each accepted completeTrade
 * may start a 40-tick countdown. Repeated tick calls then restock sold-out offers, raise the level
 * and add newly generated offers. Both generated and loaded offers go through the same validate
 * rules, and save and load turn the whole state into a versioned NBT compound and back, rejecting
 * anything that breaks those rules.
 */
package com.fenlelin.trade;

import com.fenlelin.item.KillContractItem;
import com.fenlelin.machine.ChestSigilData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraftforge.common.util.Constants;

public final class DemonMerchantState {
  /**
   * Outcome of completeTrade. When accepted is false nothing changed. When scheduledReset is true
   * a restock countdown was started. xp is already zero when the offer does not reward experience.
   */
  public static final class TradeResult {
    public final boolean accepted;
    public final boolean scheduledReset;
    public final int xp;

    private TradeResult(boolean accepted, boolean scheduledReset, int xp) {
      this.accepted = accepted;
      this.scheduledReset = scheduledReset;
      this.xp = xp;
    }
  }

  @FunctionalInterface
  public interface Factory {
    MerchantOffer create(DemonTrades.Entry entry, Random random, boolean demotesEnchantment);
  }

  /**
   * Copied from the table's key order. A career's index plus one is what save writes as careerId,
   * so reordering the careers changes what saved data means.
   */
  private static final List<String> CAREERS = Collections.unmodifiableList(new ArrayList<>(DemonTrades.careers()));

  private final String career;
  private final MerchantOffers offers = new MerchantOffers();
  /**
   * Zero means the merchant has never been opened. After open it stays within 1 to 5.
   */
  private int level;
  /**
   * Zero means no restock is pending. An accepted trade can set it to 40, and tick counts it down.
   */
  private int resetTicks;
  /**
   * Overwritten by each trade that schedules a restock. It can be null, as in the preview and
   * validation runs.
   */
  private UUID lastBuyer;

  public DemonMerchantState(String career) {
    if (!CAREERS.contains(career)) {
      throw new IllegalArgumentException("Unknown demon career");
    }
    this.career = career;
  }

  public static DemonMerchantState random(Random random) {
    return new DemonMerchantState(CAREERS.get(random.nextInt(CAREERS.size())));
  }

  public String career() {
    return this.career;
  }

  public int level() {
    return this.level;
  }

  public int resetTicks() {
    return this.resetTicks;
  }

  public UUID lastBuyer() {
    return this.lastBuyer;
  }

  public List<MerchantOffer> offers() {
    return Collections.unmodifiableList(this.offers);
  }

  public void open(Random random, boolean demotesEnchantment) {
    open(random, demotesEnchantment, DemonTrades::generate);
  }

  public void open(Random random, boolean demotesEnchantment, Factory factory) {
    // Only the first call generates offers, so later calls cannot add a second set of level-1
    // offers.
    if (this.level != 0) {
      return;
    }

    this.offers.addAll(this.generate(1, random, demotesEnchantment, factory));
    this.level = 1;
  }

  private List<MerchantOffer> generate(int level, Random random, boolean demotesEnchantment, Factory factory) {
    List<MerchantOffer> generated = new ArrayList<>();
    for (DemonTrades.Entry entry : DemonTrades.select(this.career, level, random)) {
      MerchantOffer offer = Objects.requireNonNull(factory.create(entry, random, demotesEnchantment),
        "Missing generated offer");
      validate(offer);
      generated.add(offer);
    }
    return generated;
  }

  public TradeResult completeTrade(MerchantOffer offer, UUID buyer, Random random) {
    // Unknown offers and sold-out offers are turned away before any use is recorded.
    if (offer == null || !this.offers.contains(offer) || offer.func_222217_o()) {
      return new TradeResult(false, false, 0);
    }

    offer.func_222219_j();
    // Base reward ranges from 3 to 6. A scheduled restock adds 5, giving 8 to 11.
    int xp = 3 + random.nextInt(4);
    // After the increment above, a use count of 1 means this was the offer's first sale, which
    // always schedules a restock. Later sales schedule one in five times.
    boolean scheduled = offer.func_222213_g() == 1 || random.nextInt(5) == 0;
    if (scheduled) {
      this.resetTicks = 40;
      this.lastBuyer = buyer;
      xp += 5;
    }
    return new TradeResult(true, scheduled, offer.func_222221_q() ? xp : 0);
  }

  public boolean tick(boolean customerPresent, boolean demotesEnchantment, Random random) {
    return tick(customerPresent, demotesEnchantment, random, DemonTrades::generate);
  }

  public boolean tick(boolean customerPresent, boolean demotesEnchantment, Random random,
                      Factory factory) {
    // A present customer pauses the countdown without resetting it.
    if (customerPresent || this.resetTicks == 0) {
      return false;
    }
    // Starting from 40, calls 1 to 39 count down to 1. The 40th call falls through and performs
    // the restock and level-up.
    if (this.resetTicks > 1) {
      this.resetTicks--;
      return false;
    }

    // Built on a copy so the live list is replaced in one step at the end.
    List<MerchantOffer> replacement = new ArrayList<>(this.offers);
    for (int i = 0; i < this.offers.size(); i++) {
      MerchantOffer offer = this.offers.get(i);
      // Only sold-out non-contract offers are restocked. Their uses are kept and maxUses is raised
      // instead, so the offer becomes available again.
      if (!offer.func_222217_o() || offer.func_222200_d().func_77973_b() instanceof KillContractItem) {
        continue;
      }
      CompoundNBT data = offer.func_222208_r();
      // Two draws of 0 to 5 plus 2 give 2 to 12. For example, draws 3 and 1 raise maxUses from 7
      // to 13. The long sum is clamped so it cannot overflow.
      int increase = random.nextInt(6) + random.nextInt(6) + 2;
      data.func_74768_a("maxUses", (int) Math.min(Integer.MAX_VALUE,
        (long) offer.func_222214_i() + increase));
      replacement.set(i, new MerchantOffer(data));
    }

    // At level 5 the level stays 5 and no offers are added, but sold-out offers are still
    // restocked.
    int newLevel = Math.min(5, this.level + 1);
    if (this.level < 5) {
      replacement.addAll(this.generate(newLevel, random, demotesEnchantment, factory));
    }
    this.offers.clear();
    this.offers.addAll(replacement);
    this.level = newLevel;
    this.resetTicks = 0;
    return true;
  }

  public CompoundNBT save() {
    CompoundNBT nbt = new CompoundNBT();
    nbt.func_74768_a("version", 1);
    // Stored one-based, so a missing or zero id fails the range check in load.
    nbt.func_74768_a("careerId", CAREERS.indexOf(this.career) + 1);
    nbt.func_74768_a("careerLevel", this.level);
    nbt.func_218657_a("recipeList", this.offers.func_222199_a());
    nbt.func_74768_a("resetTicks", this.resetTicks);
    if (this.lastBuyer != null) {
      nbt.func_74778_a("lastBuyer", this.lastBuyer.toString());
    }
    return nbt;
  }

  public static DemonMerchantState load(CompoundNBT nbt) {
    // All fields must be present with the right tag types, and only version 1 is accepted.
    if (nbt == null || !nbt.func_150297_b("version", Constants.NBT.TAG_INT)
      || nbt.func_74762_e("version") != 1 || !nbt.func_150297_b("careerId", Constants.NBT.TAG_INT)
      || !nbt.func_150297_b("careerLevel", Constants.NBT.TAG_INT)
      || !nbt.func_150297_b("resetTicks", Constants.NBT.TAG_INT)
      || !nbt.func_150297_b("recipeList", Constants.NBT.TAG_COMPOUND)) {
      throw new IllegalArgumentException("Invalid merchant state");
    }

    int careerId = nbt.func_74762_e("careerId");
    int careerLevel = nbt.func_74762_e("careerLevel");
    int resetTicks = nbt.func_74762_e("resetTicks");
    // Mirrors the runtime rules. The countdown never exceeds 40, and an unopened merchant cannot
    // have a restock pending.
    if (careerId < 1 || careerId > CAREERS.size() || careerLevel < 0 || careerLevel > 5
      || resetTicks < 0 || resetTicks > 40 || (careerLevel == 0 && resetTicks != 0)) {
      throw new IllegalArgumentException("Invalid merchant progress");
    }

    CompoundNBT list = nbt.func_74775_l("recipeList");
    if (!list.func_150297_b("Recipes", Constants.NBT.TAG_LIST)) {
      throw new IllegalArgumentException("Missing offer list");
    }
    ListNBT rawItems = (ListNBT) list.func_74781_a("Recipes");
    // An empty list is accepted whatever its element type. A non-empty one must hold compounds, or
    // the typed read below would not see them.
    if (!rawItems.isEmpty() && rawItems.func_230528_d__() != Constants.NBT.TAG_COMPOUND) {
      throw new IllegalArgumentException("Wrong offer list type");
    }
    ListNBT items = list.func_150295_c("Recipes", Constants.NBT.TAG_COMPOUND);
    // Two offers are added per level up to level four, one more at level five.
    int expected = careerLevel == 0 ? 0 : Math.min(careerLevel, 4) * 2 + (careerLevel == 5 ? 1 : 0);
    // For example, level 3 expects 6 offers and level 5 expects 9.
    if (items.size() != expected) {
      throw new IllegalArgumentException("Unexpected offer count");
    }

    DemonMerchantState state = new DemonMerchantState(CAREERS.get(careerId - 1));
    state.level = careerLevel;
    state.resetTicks = resetTicks;
    for (int i = 0; i < items.size(); i++) {
      CompoundNBT valueNBT = items.func_150305_b(i);
      // Stock counts must be stored explicitly rather than left to the offer's own defaults.
      if (!valueNBT.func_150297_b("uses", Constants.NBT.TAG_INT)
        || !valueNBT.func_150297_b("maxUses", Constants.NBT.TAG_INT)) {
        throw new IllegalArgumentException("Missing stock fields");
      }
      MerchantOffer offer = new MerchantOffer(valueNBT);
      validate(offer);
      state.offers.add(offer);
    }

    if (nbt.func_74764_b("lastBuyer")) {
      if (!nbt.func_150297_b("lastBuyer", Constants.NBT.TAG_STRING)) {
        throw new IllegalArgumentException("Invalid last buyer");
      }
      // A string that the parser rejects by returning null counts as malformed data.
      state.lastBuyer = ChestSigilData.parse(nbt.func_74779_i("lastBuyer"));
      if (state.lastBuyer == null) {
        throw new IllegalArgumentException("Invalid last buyer");
      }
    }
    return state;
  }

  /**
   * Shared by freshly generated and reloaded offers. It requires non-empty, within-stack price and
   * result, no second cost, at least one max use, uses between 0 and maxUses, and zero for the
   * three remaining numeric fields.
   */
  private static void validate(MerchantOffer offer) {
    ItemStack output = offer.func_222200_d();
    ItemStack price = offer.func_222218_a();
    if (output.func_190926_b() || price.func_190926_b()
      || output.func_190916_E() > output.func_77976_d()
      || price.func_190916_E() > price.func_77976_d()
      || !offer.func_222202_c().func_190926_b() || offer.func_222214_i() < 1
      || offer.func_222213_g() < 0 || offer.func_222213_g() > offer.func_222214_i()
      || offer.func_222211_m() != 0.0F || offer.func_222212_l() != 0 || offer.func_225482_k() != 0) {
      throw new IllegalArgumentException("Invalid saved offer");
    }
    // Contract stock must be single-use, carry contract or donation data, and be unsigned.
    if (output.func_77973_b() instanceof KillContractItem
      && (offer.func_222214_i() != 1
      || (KillContractItem.data(output) == null && KillContractItem.donationData(output) == null)
      || KillContractItem.signed(output))) {
      throw new IllegalArgumentException("Invalid contract stock");
    }
  }
}
