// Stand-in for the game's net.minecraft.item.Item (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tags.ITag;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    public static final Map<Block, Item> field_179220_a = new HashMap<>();
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_185050_h = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    protected final ItemGroup field_77701_a;
    private final int field_77777_bU;
    private final int field_77699_b;
    private final Item field_77700_c;
    private final Food field_219974_q;
    private final boolean canRepair;
    private String field_77774_bZ;

    public Item(Properties properties) {
        this.field_77701_a = properties.group;
        this.field_77700_c = properties.containerItem;
        this.field_77699_b = properties.maxDamage;
        this.field_77777_bU = properties.maxStackSize;
        this.field_219974_q = properties.food;
        this.canRepair = properties.canRepair;
    }

    public static Item func_150898_a(Block block) {
        return field_179220_a.getOrDefault(block, Items.field_190931_a);
    }

    @Override
    public Item func_199767_j() {
        return this;
    }

    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (func_219971_r()) {
            if (player.func_71043_e(func_219967_s().func_221468_d())) {
                player.func_184598_c(hand);
                return ActionResult.func_226249_b_(stack);
            }
            return ActionResult.func_226251_d_(stack);
        }
        return ActionResult.func_226250_c_(stack);
    }

    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }

    public float func_150893_a(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        return func_219971_r() ? entity.func_213357_a(world, stack) : stack;
    }

    public final int func_77639_j() {
        return field_77777_bU;
    }

    public final int func_77612_l() {
        return field_77699_b;
    }

    public boolean func_77645_m() {
        return field_77699_b > 0;
    }

    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean func_150897_b(BlockState state) {
        return false;
    }

    public ActionResultType func_111207_a(ItemStack stack, PlayerEntity player, LivingEntity target, Hand hand) {
        return ActionResultType.PASS;
    }

    public ITextComponent func_200296_o() {
        return new TranslationTextComponent(func_77658_a());
    }

    protected String func_195935_o() {
        if (field_77774_bZ == null) {
            ResourceLocation id = getRegistryName() != null ? getRegistryName() : Registry.field_212630_s.func_177774_c(this);
            field_77774_bZ = "item." + (id == null ? "unregistered_sadface" : id.func_110624_b() + "." + id.func_110623_a().replace('/', '.'));
        }
        return field_77774_bZ;
    }

    public String func_77658_a() {
        return func_195935_o();
    }

    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    public final Item func_77668_q() {
        return field_77700_c;
    }

    public boolean func_77634_r() {
        return field_77700_c != null;
    }

    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
    }

    public UseAction func_77661_b(ItemStack stack) {
        return func_219971_r() ? UseAction.EAT : UseAction.NONE;
    }

    public int func_77626_a(ItemStack stack) {
        return func_219971_r() ? (func_219967_s().func_221465_e() ? 16 : 32) : 0;
    }

    public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    public ITextComponent func_200295_i(ItemStack stack) {
        return new TranslationTextComponent(func_77667_c(stack));
    }

    public boolean func_77636_d(ItemStack stack) {
        return stack.func_77948_v();
    }

    public boolean func_77616_k(ItemStack stack) {
        return func_77639_j() == 1 && func_77645_m();
    }

    public int func_77619_b() {
        return 0;
    }

    public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {
        if (func_194125_a(group)) items.add(new ItemStack(this));
    }

    /**
     * The game's Item also returns true for the search tab whenever the item has a group, and
     * Forge adds any tabs from getCreativeTabs; this stub matches only the item's own group.
     */
    protected boolean func_194125_a(ItemGroup group) {
        ItemGroup own = func_77640_w();
        return own != null && group == own;
    }

    public final ItemGroup func_77640_w() {
        return field_77701_a;
    }

    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        return ImmutableMultimap.of();
    }

    public boolean func_219971_r() {
        return field_219974_q != null;
    }

    public Food func_219967_s() {
        return field_219974_q;
    }

    public boolean func_206844_a(ITag<Item> tag) {
        return tag.func_230235_a_(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = getRegistryName();
        return id == null ? super.toString() : id.func_110623_a();
    }

    // Forge IForgeItem defaults
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlotType slot, ItemStack stack) {
        return func_111205_h(slot);
    }

    public ActionResultType onItemUseFirst(ItemStack stack, ItemUseContext context) {
        return ActionResultType.PASS;
    }

    public boolean isRepairable(ItemStack stack) {
        return canRepair && isDamageable(stack);
    }

    public boolean hasContainerItem(ItemStack stack) {
        return func_77634_r();
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return hasContainerItem(stack) ? new ItemStack(func_77668_q()) : ItemStack.field_190927_a;
    }

    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        return false;
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return true;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.field_77351_y.func_77557_a(stack.func_77973_b());
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
        return null;
    }

    public <A extends BipedModel<?>> A getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlotType slot, A defaultModel) {
        return null;
    }

    public int getDamage(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Damage") : 0;
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.func_196082_o().func_74768_a("Damage", Math.max(0, damage));
    }

    public int getMaxDamage(ItemStack stack) {
        return func_77612_l();
    }

    public boolean isDamaged(ItemStack stack) {
        return getDamage(stack) > 0;
    }

    public boolean isDamageable(ItemStack stack) {
        return func_77645_m();
    }

    public int getItemStackLimit(ItemStack stack) {
        return func_77639_j();
    }

    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        return amount;
    }

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundNBT nbt) {
        return null;
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Item containerItem;
        private ItemGroup group;
        private Food food;
        private boolean canRepair = true;

        public Properties func_221540_a(Food food) {
            this.food = food;
            return this;
        }

        public Properties func_200917_a(int maxStackSize) {
            if (maxDamage > 0) throw new RuntimeException("An item cannot be both damageable and stackable");
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties func_200915_b(int maxDamage) {
            return this.maxDamage == 0 ? func_200918_c(maxDamage) : this;
        }

        public Properties func_200918_c(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties func_200919_a(Item containerItem) {
            this.containerItem = containerItem;
            return this;
        }

        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        public Properties setNoRepair() {
            this.canRepair = false;
            return this;
        }

        /**
         * The supplier is dropped and the builder comes back unchanged, whereas Forge's Properties
         * keeps it so the item can be drawn by that renderer.
         */
        public Properties setISTER(Supplier<Callable<ItemStackTileEntityRenderer>> ister) {
            return this;
        }
    }
}
