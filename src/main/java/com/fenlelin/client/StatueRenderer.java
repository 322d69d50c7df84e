/*
 * Draws statue and idol tiles. The tile path reads the block, turns its facing into a yaw and
 * passes it to renderStatue, which StatueItemRenderer also calls with an angle of 0. renderStatue
 * picks a model from a static table keyed by deity and variant, builds the texture path from kind,
 * material and deity, and draws the model inside a push/pop. The table is filled once when the
 * class loads and is only read afterwards.
 */
package com.fenlelin.client;

import com.fenlelin.block.StatueBlock;
import com.fenlelin.client.model.block.ModelBaphometIdol;
import com.fenlelin.client.model.block.ModelBaphometStatue;
import com.fenlelin.client.model.block.ModelHerneIdol;
import com.fenlelin.client.model.block.ModelHerneStatue;
import com.fenlelin.client.model.block.ModelLeonardIdol;
import com.fenlelin.client.model.block.ModelLeonardStatue;
import com.fenlelin.client.model.block.ModelLilithIdol;
import com.fenlelin.client.model.block.ModelLilithStatue;
import com.fenlelin.client.model.block.ModelMolochIdol;
import com.fenlelin.client.model.block.ModelMolochStatue;
import com.fenlelin.machine.StatueTile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

/** Renderer for statues and idols: looks up the deity's model from {@link #MODELS} and
 * binds the texture for the block's material before drawing. */
public final class StatueRenderer extends TileEntityRenderer<StatueTile> {

    /** Key shape: {@code "<deity>_<variant>"}, e.g. {@code "herne_idol"} or {@code "moloch_statue"}. */
    private static final Map<String, Model> MODELS = new HashMap<>();

    static {
        // Explicit mappings, one per deity × variant pair (both idol and full-statue).
        MODELS.put("baphomet_idol", new ModelBaphometIdol());
        // Keys must match what renderStatue builds: the deity name plus "_idol" or "_statue". One
        // model instance per key is shared by every block drawn with it.
        MODELS.put("baphomet_statue", new ModelBaphometStatue());
        MODELS.put("herne_idol", new ModelHerneIdol());
        MODELS.put("herne_statue", new ModelHerneStatue());
        MODELS.put("leonard_idol", new ModelLeonardIdol());
        MODELS.put("leonard_statue", new ModelLeonardStatue());
        MODELS.put("lilith_idol", new ModelLilithIdol());
        MODELS.put("lilith_statue", new ModelLilithStatue());
        MODELS.put("moloch_idol", new ModelMolochIdol());
        MODELS.put("moloch_statue", new ModelMolochStatue());
    }

    public StatueRenderer(TileEntityRendererDispatcher rendererDispatcher) {
        super(rendererDispatcher);
    }

    @Override
    public void func_225616_a_(StatueTile tile, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        // A tile whose current block state is not a StatueBlock draws nothing.
        if (!(tile.func_195044_w().func_177230_c() instanceof StatueBlock))
            return;
        StatueBlock block = (StatueBlock) tile.func_195044_w().func_177230_c();
        // The facing's horizontal angle is offset by 180°, so a facing with angle 90 passes 270 to
        // renderStatue.
        renderStatue(block, tile.func_195044_w().func_177229_b(StatueBlock.FACING).func_185119_l() + 180F, matrix, buffer, light, overlay);
    }

    /** The actual model draw, shared between the block renderer and the item renderer. */
    static void renderStatue(StatueBlock block, float angle, MatrixStack matrix, IRenderTypeBuffer buffer, int light, int overlay) {
        // The same kind word chooses both the model key and the texture folder.
        String kind = block.idol ? "idol" : "statue";
        Model model = MODELS.get(block.deity + "_" + kind);
        // For a herne idol the path is textures/block/idol/ followed by the block's material, an
        // underscore, herne and .png.
        ResourceLocation texture = new ResourceLocation("fenlelin",
                "textures/block/" + kind + "/" + block.material + "_" + block.deity + ".png");
        matrix.func_227860_a_();
        // Moves the origin to the block's horizontal center and 1.5 blocks up. The 180° turn about
        // Z that follows flips the model upside down around that raised point.
        matrix.func_227861_a_(0.5, 1.5, 0.5);
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180F));
        // The yaw is applied after the flip, so it turns about the flipped Y axis: a positive
        // angle turns the model the opposite way to the same angle applied before the flip.
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle));
        // Tint is full white and fully opaque, and the render type is built from the texture on
        // every call.
        model.func_225598_a_(matrix, buffer.getBuffer(RenderType.func_228640_c_(texture)), light, overlay, 1F, 1F, 1F, 1F);
        matrix.func_227865_b_();
    }
}
