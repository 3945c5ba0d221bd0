/*
 * Draws the chicken glass case block entity with a GeckoLib model and a cutout render type. It
 * passes the case's variant id to the model as render data, supplies an enlarged bounding box and
 * asks to be drawn off screen.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.ChickenGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.ChickenGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class ChickenGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<ChickenGlassCaseBlockEntity, R> {

    public ChickenGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ChickenGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(ChickenGlassCaseBlockEntity blockEntity,
                              Void relatedObject,
                              R renderState,
                              float partialTick) {
        super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
        // Runs after the superclass has filled its data, then adds the variant id under the
        // model's own VARIANT ticket.
        renderState.addGeckolibData(ChickenGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // Cutout draws each texture pixel either fully or not at all, with no blending.
        return RenderTypes.entityCutout(texture);
    }

    /**
     * The box is one block wide and deep and 1.1875 tall, then grown by 0.25 on every side; a case
     * at (0, 64, 0) gives (-0.25, 63.75, -0.25) to (1.25, 65.4375, 1.25).
     */
    public AABB getRenderBoundingBox(ChickenGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();

        return new AABB(
                mainPos.getX(),
                mainPos.getY(),
                mainPos.getZ(),
                mainPos.getX() + 1.0D,
                mainPos.getY() + 1.1875D,
                mainPos.getZ() + 1.0D
        ).inflate(0.25D);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }
}
