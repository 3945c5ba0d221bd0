/*
 * Renders the signature banner block entity through GeckoLib. It copies the block state's HANGING
 * value into the render data, draws with a cutout render type and reports render bounds wider than
 * the single block.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.SignatureBannerBlock;
import com.quavizo.animalarmordisplays.block.SignatureBannerBlockEntity;
import com.quavizo.animalarmordisplays.model.SignatureBannerBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class SignatureBannerBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<SignatureBannerBlockEntity, R> {

    public SignatureBannerBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new SignatureBannerBlockModel());
    }

    @Override
    public void addRenderData(SignatureBannerBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
        super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
        // Taken from the current block state each time render data is built, under the model's
        // HANGING key.
        renderState.addGeckolibData(SignatureBannerBlockModel.HANGING, blockEntity.getBlockState().getValue(SignatureBannerBlock.HANGING));
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    public AABB getRenderBoundingBox(SignatureBannerBlockEntity blockEntity) {
        // The block's unit box is widened by 1 in x and z and by 1.5 in y. A block at (0, 0, 0)
        // gives (-1, -1.5, -1) to (2, 2.5, 2), a box 3 by 4 by 3.
        return new AABB(blockEntity.getBlockPos()).inflate(1.0D, 1.5D, 1.0D);
    }
}
