// Stand-in for the game's net.minecraft.entity.EntityType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.Optional;

import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.BlazeEntity;
import net.minecraft.entity.monster.CaveSpiderEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.monster.EndermiteEntity;
import net.minecraft.entity.monster.GhastEntity;
import net.minecraft.entity.monster.HuskEntity;
import net.minecraft.entity.monster.MagmaCubeEntity;
import net.minecraft.entity.monster.SilverfishEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.monster.WitherSkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.monster.ZombifiedPiglinEntity;
import net.minecraft.entity.passive.BatEntity;
import net.minecraft.entity.passive.CatEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.passive.OcelotEntity;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.passive.horse.DonkeyEntity;
import net.minecraft.entity.passive.horse.HorseEntity;
import net.minecraft.entity.passive.horse.LlamaEntity;
import net.minecraft.entity.passive.horse.MuleEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    /**
     * No registration here sets a tracking range, so every type reports the default 5, while the
     * game gives many types their own range, such as 8 for zombies.
     */
    public static final EntityType<AreaEffectCloudEntity> field_200788_b = register("area_effect_cloud", Builder.<AreaEffectCloudEntity>func_220322_a(AreaEffectCloudEntity::new, EntityClassification.MISC).func_220320_c().func_220321_a(6.0F, 0.5F));
    public static final EntityType<BatEntity> field_200791_e = register("bat", Builder.func_220322_a(BatEntity::new, EntityClassification.AMBIENT).func_220321_a(0.5F, 0.9F));
    public static final EntityType<BlazeEntity> field_200792_f = register("blaze", Builder.func_220322_a(BlazeEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(0.6F, 1.8F));
    public static final EntityType<CatEntity> field_220360_g = register("cat", Builder.func_220322_a(CatEntity::new, EntityClassification.CREATURE).func_220321_a(0.6F, 0.7F));
    public static final EntityType<CaveSpiderEntity> field_200794_h = register("cave_spider", Builder.func_220322_a(CaveSpiderEntity::new, EntityClassification.MONSTER).func_220321_a(0.7F, 0.5F));
    public static final EntityType<ChickenEntity> field_200795_i = register("chicken", Builder.func_220322_a(ChickenEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.7F));
    public static final EntityType<CowEntity> field_200796_j = register("cow", Builder.func_220322_a(CowEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.4F));
    public static final EntityType<DonkeyEntity> field_200798_l = register("donkey", Builder.func_220322_a(DonkeyEntity::new, EntityClassification.CREATURE).func_220321_a(1.3964844F, 1.5F));
    public static final EntityType<EnderDragonEntity> field_200802_p = register("ender_dragon", Builder.func_220322_a(EnderDragonEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(16.0F, 8.0F));
    public static final EntityType<EndermanEntity> field_200803_q = register("enderman", Builder.func_220322_a(EndermanEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 2.9F));
    public static final EntityType<EndermiteEntity> field_200804_r = register("endermite", Builder.func_220322_a(EndermiteEntity::new, EntityClassification.MONSTER).func_220321_a(0.4F, 0.3F));
    public static final EntityType<ExperienceOrbEntity> field_200807_u = register("experience_orb", Builder.<ExperienceOrbEntity>func_220322_a(ExperienceOrbEntity::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F));
    public static final EntityType<GhastEntity> field_200811_y = register("ghast", Builder.func_220322_a(GhastEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(4.0F, 4.0F));
    public static final EntityType<HorseEntity> field_200762_B = register("horse", Builder.func_220322_a(HorseEntity::new, EntityClassification.CREATURE).func_220321_a(1.3964844F, 1.6F));
    public static final EntityType<HuskEntity> field_200763_C = register("husk", Builder.func_220322_a(HuskEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F));
    public static final EntityType<ItemEntity> field_200765_E = register("item", Builder.<ItemEntity>func_220322_a(ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F));
    public static final EntityType<ItemFrameEntity> field_200766_F = register("item_frame", Builder.<ItemFrameEntity>func_220322_a(ItemFrameEntity::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F));
    public static final EntityType<LightningBoltEntity> field_200728_aG = register("lightning_bolt", Builder.func_220322_a(LightningBoltEntity::new, EntityClassification.MISC).func_200706_c().func_220321_a(0.0F, 0.0F));
    public static final EntityType<LlamaEntity> field_200769_I = register("llama", Builder.func_220322_a(LlamaEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.87F));
    public static final EntityType<MagmaCubeEntity> field_200771_K = register("magma_cube", Builder.func_220322_a(MagmaCubeEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(2.04F, 2.04F));
    public static final EntityType<MuleEntity> field_200779_S = register("mule", Builder.func_220322_a(MuleEntity::new, EntityClassification.CREATURE).func_220321_a(1.3964844F, 1.6F));
    public static final EntityType<MooshroomEntity> field_200780_T = register("mooshroom", Builder.func_220322_a(MooshroomEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.4F));
    public static final EntityType<OcelotEntity> field_200781_U = register("ocelot", Builder.func_220322_a(OcelotEntity::new, EntityClassification.CREATURE).func_220321_a(0.6F, 0.7F));
    public static final EntityType<ParrotEntity> field_200783_W = register("parrot", Builder.func_220322_a(ParrotEntity::new, EntityClassification.CREATURE).func_220321_a(0.5F, 0.9F));
    public static final EntityType<PigEntity> field_200784_X = register("pig", Builder.func_220322_a(PigEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 0.9F));
    public static final EntityType<RabbitEntity> field_200736_ab = register("rabbit", Builder.func_220322_a(RabbitEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.5F));
    public static final EntityType<SheepEntity> field_200737_ac = register("sheep", Builder.func_220322_a(SheepEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.3F));
    public static final EntityType<SilverfishEntity> field_200740_af = register("silverfish", Builder.func_220322_a(SilverfishEntity::new, EntityClassification.MONSTER).func_220321_a(0.4F, 0.3F));
    public static final EntityType<SkeletonEntity> field_200741_ag = register("skeleton", Builder.func_220322_a(SkeletonEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.99F));
    public static final EntityType<SmallFireballEntity> field_200744_aj = register("small_fireball", Builder.<SmallFireballEntity>func_220322_a(SmallFireballEntity::new, EntityClassification.MISC).func_220321_a(0.3125F, 0.3125F));
    public static final EntityType<SpiderEntity> field_200748_an = register("spider", Builder.func_220322_a(SpiderEntity::new, EntityClassification.MONSTER).func_220321_a(1.4F, 0.9F));
    public static final EntityType<StrayEntity> field_200750_ap = register("stray", Builder.func_220322_a(StrayEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.99F));
    public static final EntityType<PotionEntity> field_200754_at = register("potion", Builder.<PotionEntity>func_220322_a(PotionEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F));
    public static final EntityType<VexEntity> field_200755_au = register("vex", Builder.func_220322_a(VexEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(0.4F, 0.8F));
    public static final EntityType<VillagerEntity> field_200756_av = register("villager", Builder.<VillagerEntity>func_220322_a(VillagerEntity::new, EntityClassification.MISC).func_220321_a(0.6F, 1.95F));
    public static final EntityType<WitchEntity> field_200759_ay = register("witch", Builder.func_220322_a(WitchEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F));
    public static final EntityType<WitherEntity> field_200760_az = register("wither", Builder.func_220322_a(WitherEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(0.9F, 3.5F));
    public static final EntityType<WitherSkeletonEntity> field_200722_aA = register("wither_skeleton", Builder.func_220322_a(WitherSkeletonEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(0.7F, 2.4F));
    public static final EntityType<WolfEntity> field_200724_aC = register("wolf", Builder.func_220322_a(WolfEntity::new, EntityClassification.CREATURE).func_220321_a(0.6F, 0.85F));
    public static final EntityType<ZombieEntity> field_200725_aD = register("zombie", Builder.<ZombieEntity>func_220322_a(ZombieEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F));
    public static final EntityType<ZombieVillagerEntity> field_200727_aF = register("zombie_villager", Builder.func_220322_a(ZombieVillagerEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F));
    public static final EntityType<ZombifiedPiglinEntity> field_233592_ba_ = register("zombified_piglin", Builder.func_220322_a(ZombifiedPiglinEntity::new, EntityClassification.MONSTER).func_220320_c().func_220321_a(0.6F, 1.95F));
    public static final EntityType<PlayerEntity> field_200729_aH = register("player", Builder.<PlayerEntity>func_220319_a(EntityClassification.MISC).func_200706_c().func_200705_b().func_220321_a(0.6F, 1.8F));

    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final boolean serializable, immuneToFire;
    private final EntitySize size;
    private String translationKey;
    private ResourceLocation lootTable;
    private int trackingRange = 5;

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.func_206830_a(name);
        type.setRegistryName(new ResourceLocation("minecraft", name));
        return Registry.func_218322_a(Registry.field_212629_r, new ResourceLocation("minecraft", name), type);
    }

    /**
     * summonable is accepted but not kept, unlike the game's type, which stores it so it can be
     * queried.
     */
    public EntityType(IFactory<T> factory, EntityClassification classification, boolean serializable, boolean summonable, boolean immuneToFire, EntitySize size) {
        this.factory = factory;
        this.classification = classification;
        this.serializable = serializable;
        this.immuneToFire = immuneToFire;
        this.size = size;
    }

    public T func_200721_a(World world) { return factory == null ? null : factory.create(this, world); }
    public EntityClassification func_220339_d() { return classification; }
    public boolean func_220341_a(ITag<EntityType<?>> tag) { return tag.func_230235_a_(this); }
    public boolean func_220338_c() { return immuneToFire; }
    public boolean func_200720_b() { return serializable; }
    public EntitySize func_220334_j() { return size; }
    public int func_233602_m_() { return trackingRange; }

    public String func_210760_d() {
        if (translationKey == null) {
            ResourceLocation id = getRegistryName();
            translationKey = id == null ? "entity.unregistered_sadface" : "entity." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
        }
        return translationKey;
    }

    public ITextComponent func_212546_e() { return new TranslationTextComponent(func_210760_d()); }

    public ResourceLocation func_220348_g() {
        if (lootTable == null) {
            ResourceLocation id = getRegistryName();
            lootTable = new ResourceLocation(id.func_110624_b(), "entities/" + id.func_110623_a());
        }
        return lootTable;
    }

    public static Optional<EntityType<?>> func_220327_a(CompoundNBT tag) {
        return Optional.ofNullable(Registry.field_212629_r.func_82594_a(new ResourceLocation(tag.func_74779_i("id"))));
    }

    // Creates the entity named by "id" and loads the rest of the tag into it.
    public static Optional<Entity> func_220330_a(CompoundNBT tag, World world) {
        // The game also logs a warning when the id names no known type and the entity is skipped.
        return func_220327_a(tag).map(type -> type.func_200721_a(world)).map(entity -> { entity.func_70020_e(tag); return entity; });
    }

    @Override public String toString() { return "EntityType[" + getRegistryName() + "]"; }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private boolean serializable = true, summonable = true, immuneToFire;
        private EntitySize size = EntitySize.func_220312_b(0.6F, 1.8F);
        private int trackingRange = 5;

        private Builder(IFactory<T> factory, EntityClassification classification) { this.factory = factory; this.classification = classification; }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory, classification); }
        public static <T extends Entity> Builder<T> func_220319_a(EntityClassification classification) { return new Builder<>(null, classification); }

        public Builder<T> func_220321_a(float width, float height) { size = EntitySize.func_220312_b(width, height); return this; }
        public Builder<T> func_200705_b() { summonable = false; return this; }
        public Builder<T> func_200706_c() { serializable = false; return this; }
        public Builder<T> func_220320_c() { immuneToFire = true; return this; }
        public Builder<T> func_233606_a_(int range) { trackingRange = range; return this; }
        /**
         * The interval is ignored here and the type keeps none, while the game stores it as the
         * type's update interval.
         */
        public Builder<T> func_233608_b_(int interval) { return this; }

        /**
         * For serializable types the game also checks that a data fixer schema exists for the id
         * and warns if there is none.
         */
        public EntityType<T> func_206830_a(String id) {
            EntityType<T> type = new EntityType<>(factory, classification, serializable, summonable, immuneToFire, size);
            type.trackingRange = trackingRange;
            return type;
        }
    }
}
