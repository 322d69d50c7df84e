/*
 * Defines the sigils: a BlockItem over one shared sigil block, plus an enum listing each kind's
 * id, helpfulness flag, cooldown and the effects it applies. Each item carries one Kind, and its
 * translation key and creative entry come from that kind. It never registers itself as the block's
 * item, so the placed block has none. Placement adds player, loading, border, fluid and edit
 * checks before the vanilla test. The static verify method also runs the curse checks and throws
 * IllegalStateException at the first registration, effect or Dragon's Blood door storage that does
 * not match.
 */
package com.fenlelin.item;

import com.fenlelin.block.DragonsBloodDoor;
import com.fenlelin.block.DragonsBloodTrapdoor;
import com.fenlelin.combat.CurseCasting;
import com.fenlelin.combat.ParanoiaCurse;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.ModMachines;
import com.fenlelin.machine.RitualInhibition;
import com.fenlelin.machine.SentinelSigil;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModRituals;
import com.fenlelin.registry.ModTreeBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.DoorBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

public final class ChestSigilItem extends BlockItem {
    /**
     * The kind this item places; verify checks that the registry entry for each kind id holds this
     * same kind.
     */
    public final Kind kind;

    public enum Kind {
        MENDING(true, 600), BINDING(false, 600), CLEANSING(true, 1200), LUCK(true, 6000),
        DISORIENTATION(false, 600), SHRIEKING(false, 0), RUIN(false, 600), BATTLE(true, 3000),
        SENTINEL(false, 600), FAILURE(false, 600), PURITY(true, 6000);

        /**
         * positive marks the helpful kinds. SHRIEKING is the only kind with a cooldown of 0.
         */
        public final boolean positive;
        public final int cooldown;
        Kind(boolean positive, int cooldown) { this.positive = positive; this.cooldown = cooldown; }
        /**
         * MENDING gives "fenlelin:sigil_mending". Locale.ROOT keeps lower-casing the same under
         * any default locale, such as Turkish with its dotted i.
         */
        public String id() { return "fenlelin:sigil_" + name().toLowerCase(Locale.ROOT); }
        /**
         * Searches all kinds in order; an unknown id, or null, gives null.
         */
        public static Kind fromId(String id) { for (Kind kind : values()) if (kind.id().equals(id)) return kind; return null; }

        /**
         * CLEANSING, SENTINEL, FAILURE and PURITY have no case and get an empty list; their work
         * happens in apply.
         */
        public List<EffectInstance> effects() {
            switch (this) {
                case MENDING:
                    return Collections.singletonList(new EffectInstance(Effects.field_76428_l, 100));
                case BINDING:
                    // Amplifier 5 means level VI.
                    return Collections.singletonList(new EffectInstance(Effects.field_76421_d, 300, 5));
                case LUCK:
                    return Collections.singletonList(new EffectInstance(Effects.field_188425_z, 6000));
                case DISORIENTATION:
                    return Collections.singletonList(new EffectInstance(ModEffects.FEAR.get(), 300));
                case SHRIEKING:
                    return Collections.singletonList(new EffectInstance(Effects.field_76431_k, 100));
                case RUIN:
                    // Five effects of 200 ticks each; the last comes from this mod's registry.
                    return Arrays.asList(
                            new EffectInstance(Effects.field_76438_s, 200),
                            new EffectInstance(Effects.field_76440_q, 200),
                            new EffectInstance(Effects.field_76431_k, 200),
                            new EffectInstance(Effects.field_82731_v, 200),
                            new EffectInstance(ModEffects.MAGIC_WEAKNESS.get(), 200));
                case BATTLE:
                    // Three effects of 1200 ticks each; the last comes from this mod's registry.
                    return Arrays.asList(
                            new EffectInstance(Effects.field_76420_g, 1200),
                            new EffectInstance(Effects.field_76429_m, 1200),
                            new EffectInstance(ModEffects.RHINO_HIDE.get(), 1200));
                default:
                    return Collections.emptyList();
            }
        }

        public void apply(LivingEntity entity) {
            // Nothing runs on the client side.
            if (entity.field_70170_p.field_72995_K) return;
            if (this == PURITY) PlayerCurses.purify(entity);
            if (this == FAILURE) RitualInhibition.apply(entity);
            if (this == SENTINEL) SentinelSigil.apply(entity);
            // The active effects are copied first, because removing entries from the live
            // collection while looping over it could throw ConcurrentModificationException. Only
            // effects of type HARMFUL are removed.
            if (this == CLEANSING) for (EffectInstance effect : new ArrayList<>(entity.func_70651_bq()))
                if (effect.func_188419_a().func_220303_e() == EffectType.HARMFUL)
                    entity.func_195063_d(effect.func_188419_a());
            // These are added after any purge above, so nothing added here is removed in the same
            // call.
            for (EffectInstance effect : effects()) entity.func_195064_c(effect);
            // SHRIEKING also plays a sound, but only when the target is a player.
            if (this == SHRIEKING && entity instanceof PlayerEntity) ((PlayerEntity) entity).func_213823_a(SoundEvents.field_187555_bJ, SoundCategory.BLOCKS, 1, 1);
        }
    }

    public ChestSigilItem(Kind kind) {
        // Every kind shares the one sigil block; only the item's kind tells the kinds apart.
        super(ModBlocks.SIGIL.get(), new Properties().func_200916_a(ModItems.TAB));
        this.kind = kind;
    }

    @Override public String func_77658_a() {
        // The translation key follows the id, e.g. "item.fenlelin.sigil_mending"; verify checks
        // the same form.
        return "item." + kind.id().replace(':', '.');
    }

    /**
     * Adds a single stack when the group matches; verify expects exactly one.
     */
    @Override public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {
        if (func_194125_a(group)) items.add(new ItemStack(this));
    }

    // Registers no block-to-item mapping, so the placed sigil block keeps no generic item.
    @Override
    public void func_195946_a(Map<Block, Item> map, Item item) {
    }

    // Nothing was registered, so nothing is removed.
    @Override
    public void removeFromBlockToItemMap(Map<Block, Item> map, Item item) {
    }

    /**
     * Placing any sigil plays the chalk sound.
     */
    @Override
    protected SoundEvent getPlaceSound(BlockState state, World world, BlockPos pos, PlayerEntity entity) {
        return ModRituals.CHALK_SOUND.get();
    }

    /**
     * Mod rules come before the vanilla check: a non-spectator player with edit rights, a loaded
     * position inside the border, no fluid there, and edit rights on that block and face. Without
     * a player, placement is refused.
     */
    @Override
    protected boolean func_195944_a(BlockItemUseContext context, BlockState state) {
        PlayerEntity player = context.func_195999_j();
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        return player != null && player.field_71075_bZ.field_75099_e && !player.func_175149_v()
                && world.func_175667_e(pos) && world.func_175723_af().func_177746_a(pos)
                && world.func_204610_c(pos).func_206888_e()
                && world.func_175660_a(player, pos)
                && player.func_175151_a(pos, context.func_196000_l(), context.func_195996_i())
                && super.func_195944_a(context, state);
    }

    /**
     * Needs the item registry filled, since it looks up every kind by id. It throws at the first
     * mismatch, so one bad kind stops every later check.
     */
    public static void verify() {
        ParanoiaCurse.verify();
        CurseCasting.verify();
        for (Kind kind : Kind.values()) {
            // Fails if the id is unregistered, names some other item, or names a sigil of another
            // kind.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(kind.id()));
            if (!(item instanceof ChestSigilItem) || ((ChestSigilItem) item).kind != kind) {
                throw new IllegalStateException("Missing chest sigil " + kind);
            }
            if (!item.func_77658_a().equals("item." + kind.id().replace(':', '.'))) {
                throw new IllegalStateException("Lost sigil item identity " + kind);
            }
            // The creative listing is checked through the real fillItemGroup path with the mod
            // tab.
            NonNullList<ItemStack> creative = NonNullList.func_191196_a();
            item.func_150895_a(ModItems.TAB, creative);
            if (creative.size() != 1 || creative.get(0).func_77973_b() != item) {
                throw new IllegalStateException("Missing creative sigil " + kind);
            }
            // Every effect a kind lists must name a real potion.
            for (EffectInstance effect : kind.effects()) {
                if (effect.func_188419_a() == null) throw new IllegalStateException("Missing sigil effect " + kind);
            }
        }
        LogManager.getLogger().info("Fenlelin {} sigil registrations and effects verified", Kind.values().length);

        // This confirms the empty block-to-item override: the placed sigil block must resolve to
        // the air item.
        if (ModBlocks.SIGIL.get().func_199767_j() != Items.field_190931_a) {
            throw new IllegalStateException("Placed sigil must not have a generic item");
        }
        LogManager.getLogger().info(
                "Fenlelin placed sigil item identities and creative entries verified");

        Block door = ModTreeBlocks.DRAGONS_BLOOD.door.get();
        Block trapdoor = ModTreeBlocks.DRAGONS_BLOOD.trapdoor.get();
        // The lower and upper door halves are built from the same default state.
        BlockState lower = door.func_176223_P().func_206870_a(
                DoorBlock.field_176523_O,
                DoubleBlockHalf.LOWER);
        BlockState upper = lower.func_206870_a(DoorBlock.field_176523_O,
                DoubleBlockHalf.UPPER);
        // Only the lower door half may own storage, so each door has a single tile entity. The
        // trapdoor must have one too, and both must create the Dragon's Blood sigil type.
        // createTileEntity is called here with a null world.
        if (!(door instanceof DragonsBloodDoor)
                || !(trapdoor instanceof DragonsBloodTrapdoor)
                || !lower.hasTileEntity() || upper.hasTileEntity()
                || !trapdoor.func_176223_P().hasTileEntity()
                || door.createTileEntity(lower, null).func_200662_C()
                != ModMachines.DRAGONS_BLOOD_SIGIL.get()
                || trapdoor.createTileEntity(trapdoor.func_176223_P(), null)
                .func_200662_C() != ModMachines.DRAGONS_BLOOD_SIGIL.get()) {
            throw new IllegalStateException("Missing Dragon's Blood door/trapdoor sigil storage");
        }
        LogManager.getLogger().info(
                "Verified Dragon's Blood door/trapdoor sigil storage and single lower-half ownership");
    }
}
