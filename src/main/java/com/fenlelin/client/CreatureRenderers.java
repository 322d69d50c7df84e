/*
 * Defines the client-side renderers for the mod's creatures as nested MobRenderer subclasses. Each
 * pairs one model with a texture path built from the entity's skin value, and many also apply a
 * uniform scale factor before drawing. Cambion, Feuerwurm and Bafometyr change renderer state or
 * the light value on each call before handing off to the superclass render. Extra layers draw held
 * items, armor, or a second pass of the same model with an eyes or flame texture at a fixed light
 * value. The private helpers at the end build the texture paths that several renderers share and
 * hold those layer classes.
 */
package com.fenlelin.client;

import com.fenlelin.entity.BafometyrEntity;
import com.fenlelin.entity.BafometyrRules;
import com.fenlelin.entity.BaphometEntity;
import com.fenlelin.entity.BlackDogEntity;
import com.fenlelin.entity.CambionEntity;
import com.fenlelin.entity.CleaverEntity;
import com.fenlelin.entity.CreatureRules;
import com.fenlelin.entity.DemonEntity;
import com.fenlelin.entity.DrudenEntity;
import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.entity.GhostEntity;
import com.fenlelin.entity.HellhoundEntity;
import com.fenlelin.entity.ImpEntity;
import com.fenlelin.entity.LeonardEntity;
import com.fenlelin.entity.LizardEntity;
import com.fenlelin.entity.OwlEntity;
import com.fenlelin.entity.RavenEntity;
import com.fenlelin.entity.ShadowPersonEntity;
import com.fenlelin.entity.ShadowPersonRules;
import com.fenlelin.entity.SnakeEntity;
import com.fenlelin.entity.ToadEntity;
import com.fenlelin.entity.WerewolfEntity;
import com.fenlelin.entity.WerewolfRules;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ResourceLocation;

public final class CreatureRenderers {

    /**
     * Switches between two models on each render call, so the model given to the superclass
     * constructor only serves until the first call replaces it.
     */
    public static final class Cambion extends MobRenderer<CambionEntity, CambionModelBase> {
        /**
         * Both models are created once per renderer and reused for every Cambion drawn, with no
         * new model per frame.
         */
        private final CambionModelBase regular = new LegacyCambionModel();
        private final CambionModelBase slim = new LegacyCambionSlimModel();

        public Cambion(EntityRendererManager manager) {
            super(manager, new LegacyCambionModel(), 0.3f);
            this.func_177094_a(new HeldItemLayer<>(this));
            // The armor layer gets two BipedModel instances built with 0.5 and 1 as their
            // constructor argument, and adjusts whichever one the superclass passes for a slot.
            this.func_177094_a(new BipedArmorLayer<CambionEntity, CambionModelBase, BipedModel<CambionEntity>>(this, new BipedModel<>(.5f), new BipedModel<>(1f)) {
                @Override
                protected void func_188359_a(BipedModel<CambionEntity> model1, EquipmentSlotType slot) {
                    // The 1.6 offsets are subtracted after the superclass call, on the model
                    // passed in, and only for the HEAD and CHEST slots; every other slot keeps the
                    // pose the superclass leaves.
                    super.func_188359_a(model1, slot);
                    if (slot == EquipmentSlotType.HEAD) {
                        // Both head parts move by the same amount, so they stay aligned with each
                        // other.
                        model1.field_78116_c.field_78797_d -= 1.6f;
                        model1.field_178720_f.field_78797_d -= 1.6f;
                    }
                    if (slot == EquipmentSlotType.CHEST) {
                        // The three chest-slot parts all shift by the same 1.6 as the head parts,
                        // which keeps the armor pieces aligned with one another.
                        model1.field_78115_e.field_78797_d -= 1.6f;
                        model1.field_178724_i.field_78797_d -= 1.6f;
                        model1.field_178723_h.field_78797_d -= 1.6f;
                    }
                }
            });
        }

        @Override
        public void func_225623_a_(CambionEntity entity, float entityYaw, float partialTicks, MatrixStack stack, IRenderTypeBuffer buffer, int light) {
            // The model must be chosen before the superclass render runs, because it is stored in
            // the shared renderer field. For example, skin 2 or 3 selects slim, while skin 0 or 1
            // selects regular.
            field_77045_g = entity.skin() > 1 ? slim : regular;
            super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, light);
        }

        @Override
        public ResourceLocation func_110775_a(CambionEntity entity) {
            // The path comes from the shared helper, so the skin number goes through
            // CreatureRules.skin rather than straight into the file name.
            return texture("cambion", entity.skin());
        }
    }

    public static final class Demon extends MobRenderer<DemonEntity, LegacyDemonModel> {
        public Demon(EntityRendererManager manager) {
            super(manager, new LegacyDemonModel(), 0.3f);
        }

        @Override
        protected void func_225620_a_(DemonEntity entity, MatrixStack stack, float partialTicks) {
            // Scales x, y and z by the same factor of 1.4, so the model grows without changing its
            // proportions.
            stack.func_227862_a_(1.4F, 1.4F, 1.4F);
        }

        @Override
        public ResourceLocation func_110775_a(DemonEntity entity) {
            // The raw skin value goes straight into the file name, with no mapping. For example,
            // skin 3 gives textures/entity/demon_3.png.
            return new ResourceLocation("fenlelin", "textures/entity/demon_" + entity.skin() + ".png");
        }
    }

    public static final class Demoness extends MobRenderer<DemonEntity, LegacyDemonessModel> {
        public Demoness(EntityRendererManager manager) {
            super(manager, new LegacyDemonessModel(), 0.3f);
        }

        @Override
        protected void func_225620_a_(DemonEntity entity, MatrixStack stack, float partialTicks) {
            stack.func_227862_a_(1.4F, 1.4F, 1.4F);
        }

        @Override
        public ResourceLocation func_110775_a(DemonEntity entity) {
            // Uses the same DemonEntity type as Demon but a different model and file prefix, so
            // skin 3 here gives demoness_3.png.
            return new ResourceLocation("fenlelin", "textures/entity/demoness_" + entity.skin() + ".png");
        }
    }

    public static final class Leonard extends MobRenderer<LeonardEntity, LegacyLeonardModel> {
        public Leonard(EntityRendererManager manager) {
            super(manager, new LegacyLeonardModel(), 0.3f);
            this.func_177094_a(new HeldItemLayer<>(this));
        }

        @Override
        protected void func_225620_a_(LeonardEntity entity, MatrixStack stack, float partialTicks) {
            stack.func_227862_a_(1.5F, 1.5F, 1.5F);
        }

        @Override
        public ResourceLocation func_110775_a(LeonardEntity entity) {
            // The texture is fixed and ignores any skin value.
            return new ResourceLocation("fenlelin", "textures/entity/leonard.png");
        }
    }

    public static final class Baphomet extends MobRenderer<BaphometEntity, LegacyBaphometModel> {
        public Baphomet(EntityRendererManager manager) {
            super(manager, new LegacyBaphometModel(), 0.3f);
            this.func_177094_a(new HeldItemLayer<>(this));
        }

        @Override
        protected void func_225620_a_(BaphometEntity entity, MatrixStack stack, float partialTicks) {
            stack.func_227862_a_(1.25F, 1.25F, 1.25F);
        }

        @Override
        public ResourceLocation func_110775_a(BaphometEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/baphomet.png");
        }
    }

    public static final class Werewolf extends MobRenderer<WerewolfEntity, LegacyWerewolfModel> {
        public Werewolf(EntityRendererManager manager) {
            super(manager, new LegacyWerewolfModel(), 0.3f);
            // Adds an eye layer that draws the model a second time with a separate texture at a
            // fixed light value.
            this.func_177094_a(new WerewolfEyes(this));
        }

        @Override
        public ResourceLocation func_110775_a(WerewolfEntity entity) {
            // The skin is mapped through WerewolfRules.texture, and the files sit in their own
            // werewolf subfolder.
            return new ResourceLocation("fenlelin", "textures/entity/werewolf/werewolf_" + WerewolfRules.texture(entity.skin()) + ".png");
        }
    }

    public static final class Ghost extends MobRenderer<GhostEntity, LegacyGhostModel> {
        public Ghost(EntityRendererManager rendererDispatcherIn) {
            super(rendererDispatcherIn, new LegacyGhostModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(GhostEntity entity) {
            // The file number is one more than the skin value. For example, skin 0 gives
            // ghost_1.png.
            return new ResourceLocation("fenlelin", "textures/entity/ghost_" + (entity.skin() + 1) + ".png");
        }

        @Override
        protected RenderType func_230496_a_(GhostEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
            // When the body is visible, RenderType.func_228644_e_ is always used with the ghost
            // texture. In every other case the choice is left to the superclass.
            return bodyVisible ? RenderType.func_228644_e_(func_110775_a(entity)) : super.func_230496_a_(entity, bodyVisible, translucent, glowing);
        }
    }

    public static final class BlackDog extends MobRenderer<BlackDogEntity, LegacyBlackDogModel> {

        public BlackDog(EntityRendererManager rendererDispatcherIn) {
            super(rendererDispatcherIn, new LegacyBlackDogModel(), 0.3F);
            // The eye layer is nested in this renderer because it builds its texture from the same
            // per-skin numbering.
            this.func_177094_a(new BlackDog.BlackDogEyes(this));
        }

        @Override
        public ResourceLocation func_110775_a(BlackDogEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/black_dog_" + entity.skin() + ".png");
        }

        @Override
        protected void func_225620_a_(BlackDogEntity entity, MatrixStack matrixStackIn, float partialTickTime) {
            // The factor of 1.8 is the largest scale among these renderers.
            matrixStackIn.func_227862_a_(1.8F, 1.8F, 1.8F);
        }

        private static final class BlackDogEyes extends LayerRenderer<BlackDogEntity, LegacyBlackDogModel> {
            BlackDogEyes(BlackDog blackDogRenderer) {
                super(blackDogRenderer);
            }

            @Override
            public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buffer, int packedLightIn, BlackDogEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // A new ResourceLocation is built on every draw. For example, skin 1 gives
                // black_dog_eyes_1.png.
                ResourceLocation texture = new ResourceLocation("fenlelin", "textures/entity/black_dog_eyes_" + entity.skin() + ".png");
                // Draws the parent model again with the eyes texture and a fixed light value in
                // place of packedLightIn, so the eyes ignore world light. The colour and alpha are
                // 1, which leaves the texture untinted.
                func_215332_c().func_225598_a_(ms, buffer.getBuffer(RenderType.func_228652_i_(texture)), 0xF00000, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    }

    public static final class Hellhound extends MobRenderer<HellhoundEntity, LegacyHellhoundModel> {
        public Hellhound(EntityRendererManager manager) {
            super(manager, new LegacyHellhoundModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(HellhoundEntity entity) {
            return texture("hellhound", entity.skin());
        }

        @Override
        protected void func_225620_a_(HellhoundEntity entity, MatrixStack matrixStackIn, float partialTicks) {
            matrixStackIn.func_227862_a_(1.3F, 1.3F, 1.3F);
        }
    }

    // Beast
    public static final class Raven extends MobRenderer<RavenEntity, LegacyRavenModel> {
        public Raven(EntityRendererManager manager) {
            super(manager, new LegacyRavenModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(RavenEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/raven.png");
        }

        @Override
        protected void func_225620_a_(RavenEntity entity, MatrixStack stack, float partialTicks) {
            // Picks 0.4 when func_70631_g_ is true and 0.6 otherwise. Owl uses the same pair of
            // values.
            float size = entity.func_70631_g_() ? 0.4f : 0.6f;
            stack.func_227862_a_(size, size, size);
        }
    }

    public static final class Owl extends MobRenderer<OwlEntity, LegacyOwlModel> {
        public Owl(EntityRendererManager manager) {
            super(manager, new LegacyOwlModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(OwlEntity entity) {
            return texture("owl", entity.skin());
        }

        @Override
        protected void func_225620_a_(OwlEntity entity, MatrixStack stack, float partialTicks) {
            float size = entity.func_70631_g_() ? 0.4f : 0.6f;
            stack.func_227862_a_(size, size, size);
        }
    }

    public static final class Lizard extends MobRenderer<LizardEntity, LegacyLizardModel> {
        public Lizard(EntityRendererManager manager) {
            // The third argument is 0.1f, smaller than the 0.3f used everywhere else, which
            // matches this renderer's small scale.
            super(manager, new LegacyLizardModel(), 0.1f);
        }

        @Override
        public ResourceLocation func_110775_a(LizardEntity entity) {
            return texture("lizard", entity.skin());
        }

        @Override
        protected void func_225620_a_(LizardEntity entity, MatrixStack stack, float partialTicks) {
            // The two scales are 0.1 and 0.2, the smallest of the size pairs chosen by
            // func_70631_g_.
            float size = entity.func_70631_g_() ? 0.1f : 0.2f;
            stack.func_227862_a_(size, size, size);
        }
    }

    public static final class Toad extends MobRenderer<ToadEntity, LegacyToadModel> {
        public Toad(EntityRendererManager manager) {
            super(manager, new LegacyToadModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(ToadEntity entity) {
            return texture("toad", entity.skin());
        }

        @Override
        protected void func_225620_a_(ToadEntity entity, MatrixStack stack, float partialTicks) {
            float size = entity.func_70631_g_() ? 0.2f : 0.4f;
            stack.func_227862_a_(size, size, size);
        }
    }

    public static final class Snake extends MobRenderer<SnakeEntity, LegacySnakeModel> {
        public Snake(EntityRendererManager manager) {
            super(manager, new LegacySnakeModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(SnakeEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/snake_" + entity.skin() + ".png");
        }

        @Override
        protected void func_225620_a_(SnakeEntity entity, MatrixStack stack, float partialTicks) {
            float size = entity.func_70631_g_() ? 0.3f : 0.5f;
            stack.func_227862_a_(size, size, size);
        }
    }

    public static final class Feuerwurm extends MobRenderer<FeuerwurmEntity, LegacyFeuerwurmModel> {
        public Feuerwurm(EntityRendererManager manager) {
            super(manager, new LegacyFeuerwurmModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(FeuerwurmEntity entity) {
            return new ResourceLocation("fenlelin",  "textures/entity/feuerwurm_" + entity.skin() + ".png");
        }

        @Override
        protected RenderType func_230496_a_(FeuerwurmEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
            // The alternate render type is used only when the entity is spectral and its body is
            // visible. Otherwise it falls back to the superclass choice, as for a non-spectral
            // entity.
            return entity.spectral() && bodyVisible ? RenderType.func_228644_e_(func_110775_a(entity)) : super.func_230496_a_(entity, bodyVisible, translucent, glowing);
        }

        @Override
        public void func_225623_a_(FeuerwurmEntity entity, float entityYaw, float partialTicks, MatrixStack stack, IRenderTypeBuffer buffer, int light) {
            // Reassigns the value that the constructor set to 0.3f, to 0 for spectral entities and
            // back to 0.3f for the rest. One renderer instance serves every entity of this type,
            // so setting it on each call keeps a spectral entity's 0 from carrying over to the
            // next entity drawn.
            field_76989_e = entity.spectral() ? 0 : .3f;
            super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, light);
        }
    }
    // Beast

    // Fantastic
    public static final class Imp extends MobRenderer<ImpEntity, LegacyImpModel> {
        public Imp(EntityRendererManager manager) {
            super(manager, new LegacyImpModel(), 0.3f);
        }

        @Override
        public ResourceLocation func_110775_a(ImpEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/imp_" + entity.skin() + ".png");
        }

        @Override
        protected void func_225620_a_(ImpEntity entity, MatrixStack stack, float partialTicks) {
            stack.func_227862_a_(0.9f, 0.9f, 0.9f);
        }
    }

    public static final class Bafometyr extends MobRenderer<BafometyrEntity, LegacyBafometyrModel> {
        public Bafometyr(EntityRendererManager manager) {
            super(manager, new LegacyBafometyrModel(), 0.3f);
            this.func_177094_a(new BafometyrFlames(this));
        }

        @Override
        public ResourceLocation func_110775_a(BafometyrEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/bafometyr.png");
        }

        @Override
        public void func_225623_a_(BafometyrEntity entity, float entityYaw, float partialTicks, MatrixStack stack, IRenderTypeBuffer buffer, int light) {
            // The light argument received is dropped and a constant packed value is passed
            // instead, so the body's brightness does not depend on where it stands.
            super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, 0xf0_00f0);
        }
    }

    public static final class Druden extends MobRenderer<DrudenEntity, LegacyDrudenModel> {
        public Druden(EntityRendererManager manager) {
            super(manager, new LegacyDrudenModel(), 0.3f);
            this.func_177094_a(new HeldItemLayer<>(this));
            this.func_177094_a(new DrudenEyes(this));
        }

        @Override
        public ResourceLocation func_110775_a(DrudenEntity entity) {
            // The file prefix is drude rather than the class name, so texture files must use that
            // name.
            return texture("drude", entity.skin());
        }
    }

    public static final class ShadowPerson extends MobRenderer<ShadowPersonEntity, LegacyShadowPersonModel> {
        public ShadowPerson(EntityRendererManager manager) {
            super(manager, new LegacyShadowPersonModel(), 0.3f);
            this.func_177094_a(new ShadowPersonEyes(this));
        }

        @Override
        public ResourceLocation func_110775_a(ShadowPersonEntity entity) {
            // Passes false, so the body never picks up the eyes suffix.
            return shadowTexture(entity, false);
        }

        @Override
        protected void func_225620_a_(ShadowPersonEntity entity, MatrixStack stack, float partialTicks) {
            stack.func_227862_a_(1.05F, 1.05F, 1.05F);
        }
    }

    public static final class Cleaver extends MobRenderer<CleaverEntity, LegacyCleaverModel> {
        public Cleaver(EntityRendererManager manager) {
            super(manager, new LegacyCleaverModel(), 0.3f);
            this.func_177094_a(new HeldItemLayer<>(this));
        }

        @Override
        public ResourceLocation func_110775_a(CleaverEntity entity) {
            return new ResourceLocation("fenlelin", "textures/entity/cleaver_" + entity.skin() + ".png");
        }
    }
    // Fantastic

    // Helpers
    private CreatureRenderers() {
    }

    private static ResourceLocation texture(String creature, int skin) {
        // Builds textures/entity/<creature>_<n>.png, where n is what CreatureRules.skin returns
        // for the given skin value, not the raw value.
        return new ResourceLocation("fenlelin", "textures/entity/" + creature + "_" + CreatureRules.skin(skin) + ".png");
    }

    private static ResourceLocation shadowTexture(ShadowPersonEntity personEntity, boolean eye) {
        // Adds _hatdemon only when ShadowPersonRules.texture returns 1, and _eyes only when eye is
        // true. For example, a result of 1 with eye set gives shadowperson_hatdemon_eyes.png,
        // while any other result without eye gives shadowperson.png.
        return new ResourceLocation("fenlelin", "textures/entity/shadowperson" + (ShadowPersonRules.texture(personEntity.skin()) == 1 ? "_hatdemon" : "") + (eye ? "_eyes" : "") + ".png");
    }

    private static final class WerewolfEyes extends LayerRenderer<WerewolfEntity, LegacyWerewolfModel> {
        /**
         * A single eye texture serves every werewolf skin, even though the body texture varies.
         */
        private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/entity/werewolf/werewolf_eyes.png");

        WerewolfEyes(Werewolf rendererIn) {
            super(rendererIn);
        }

        @Override
        public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLightIn, WerewolfEntity livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // This uses the same fixed light and untinted colour as the other eye layers.
            this.func_215332_c().func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228652_i_(TEXTURE)), 0xf0_0000, OverlayTexture.field_229196_a_, 1, 1, 1, 1);
        }
    }

    private static final class BafometyrFlames extends LayerRenderer<BafometyrEntity, LegacyBafometyrModel> {
        /**
         * The eight frame locations are created once, when the class is loaded, and shared by
         * every draw.
         */
        private static final ResourceLocation[] FRAMES = new ResourceLocation[8];

        static {
            // Fills indices 0 to 7 with bafometyr_fire_0.png up to bafometyr_fire_7.png.
            for (int it = 0; it < FRAMES.length; it++)
                FRAMES[it] = new ResourceLocation("fenlelin", "textures/entity/layer/bafometyr_fire_" + it + ".png");
        }

        BafometyrFlames(Bafometyr rendererIn) {
            super(rendererIn);
        }

        @Override
        public void func_225628_a_(MatrixStack stack, IRenderTypeBuffer buffer, int packedLightIn, BafometyrEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // BafometyrRules.flame must return a value from 0 to 7 for the entity's flameTimer, or
            // the array lookup throws. This layer uses the same constant light as the body, not
            // packedLightIn.
            this.func_215332_c().func_225598_a_(stack, buffer.getBuffer(RenderType.func_228652_i_(FRAMES[BafometyrRules.flame(entity.flameTimer())])), 0xf0_00f0, OverlayTexture.field_229196_a_, 1, 1, 1, 1);
        }
    }

    private static final class DrudenEyes extends LayerRenderer<DrudenEntity, LegacyDrudenModel> {
        private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/entity/drude_eyes.png");

        DrudenEyes(Druden rendererIn) {
            super(rendererIn);
        }

        @Override
        public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLightIn, DrudenEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // The eyes are skipped when either func_82150_aj or func_70631_g_ is true.
            if (!entity.func_82150_aj() && !entity.func_70631_g_())
                this.func_215332_c().func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228652_i_(TEXTURE)), 0xf0_0000, OverlayTexture.field_229196_a_, 1, 1, 1, 1);
        }
    }

    private static final class ShadowPersonEyes extends LayerRenderer<ShadowPersonEntity, LegacyShadowPersonModel> {
        ShadowPersonEyes(ShadowPerson rendererIn) {
            super(rendererIn);
        }

        @Override
        public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLightIn, ShadowPersonEntity livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // ShadowPersonRules.eyes decides from the same two flags the Druden layer checks, and
            // when it allows drawing, the texture matches the body's variant with _eyes added.
            if (ShadowPersonRules.eyes(livingEntity.func_82150_aj(), livingEntity.func_70631_g_()))
                this.func_215332_c().func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228652_i_(shadowTexture(livingEntity, true))), 0xf0_0000, OverlayTexture.field_229196_a_, 1, 1, 1, 1);
        }
    }
    // Helpers
}
