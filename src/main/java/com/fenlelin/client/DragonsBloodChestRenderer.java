/*
 * Draws a chest block from three hand-built boxes (base, lid and latch) that all use one texture.
 * The constructor lays the boxes out once. On each frame the render method places the stack inside
 * the block and turns it to match the block's FACING. It then turns the tile's openness into a lid
 * angle through lidRotation, draws all three parts into one buffer and restores the stack.
 */
package com.fenlelin.client;

import com.fenlelin.block.DragonsBloodChestBlock;
import com.fenlelin.machine.DragonsBloodChestTile;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

public final class DragonsBloodChestRenderer extends TileEntityRenderer<DragonsBloodChestTile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/block/dragons_blood_chest.png");
    /**
     * Lid and latch take their texture from the top-left of the 64x64 sheet; the base starts at
     * row 19, below them.
     */
    private final ModelRenderer lid = new ModelRenderer(64, 64, 0, 0);
    private final ModelRenderer latch = new ModelRenderer(64, 64, 0, 0);
    private final ModelRenderer base = new ModelRenderer(64, 64, 0, 19);

    public DragonsBloodChestRenderer(final TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
        lid.func_228300_a_(0.0F, -5F, -14F, 14, 5, 14);
        // The lid box spans z 1 to 15 from this pivot, so its pivot is the back edge and a
        // rotation swings the front up like a hinge.
        lid.func_78793_a(1.0F, 7F, 15F);
        latch.func_228300_a_(-1F, -2F, -15F, 2, 4, 1);
        // The latch has the same pivot height and depth as the lid, so giving it the lid's angle
        // keeps it on the lid's front face.
        latch.func_78793_a(8F, 7F, 15F);
        base.func_228300_a_(0F, 0F, 0F, 14, 10, 14);
        base.func_78793_a(1F, 6F, 1.0F);
    }

    /**
     * A cubic ease-out that gives radians: 0 stays 0 (closed) and 1 gives -π/2. For 0.5 the steps
     * are 1 - 0.5 = 0.5, then 1 - 0.125 = 0.875, then about -1.374, so the lid is already mostly
     * open.
     */
    public static float lidRotation(float openness) {
        openness = 1.0F - openness;
        openness = 1.0F - openness * openness * openness;
        return -(openness * 3.1415927F / 2.0F);
    }

    @Override
    public void func_225616_a_(final DragonsBloodChestTile chest, final float partialTicks, final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLight, final int combinedOverlay) {
        matrixStack.func_227860_a_();
        // The (1, -1, -1) factors flip Y and Z so the model's coordinates land inside the block,
        // and the earlier (0, 1, 1) offset keeps the flipped box within the unit cube.
        matrixStack.func_227861_a_(0.0, 1.0, 1.0);
        matrixStack.func_227862_a_(1.0F, -1.0F, -1.0F);
        // Shifting to the block centre and back around the rotation makes the chest turn in place
        // rather than about a corner.
        matrixStack.func_227861_a_(0.5, 0.5, 0.5);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(chest.func_195044_w().func_177229_b(DragonsBloodChestBlock.FACING).func_185119_l()));
        matrixStack.func_227861_a_(-0.5, -0.5, -0.5);
        final float openness = chest.func_195480_a(partialTicks);
        lid.field_78795_f = lidRotation(openness);
        latch.field_78795_f = lid.field_78795_f;
        final IVertexBuilder builder = buffer.getBuffer(RenderType.func_228638_b_(TEXTURE));
        lid.func_228308_a_(matrixStack, builder, combinedLight, combinedOverlay);
        latch.func_228308_a_(matrixStack, builder, combinedLight, combinedOverlay);
        base.func_228308_a_(matrixStack, builder, combinedLight, combinedOverlay);
        matrixStack.func_227865_b_();
    }

}
