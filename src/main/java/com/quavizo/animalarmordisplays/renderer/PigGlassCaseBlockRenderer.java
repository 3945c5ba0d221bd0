/*
 * Draws the pig glass case block entity with a GeckoLib model. Each frame it passes the case's
 * variant id to the model through the render state. The case spans its own block and the neighbour
 * in the facing direction, so the renderer supplies a bounding box covering both and asks to be
 * rendered even off screen.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.PigGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.PigGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.PigGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class PigGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<PigGlassCaseBlockEntity, R> {
    public PigGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new PigGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(PigGlassCaseBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
        super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
        // Stored under the model's VARIANT ticket after the base data is added, so the model can
        // read the id back by that same ticket.
        renderState.addGeckolibData(PigGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // Cutout drops transparent texels without blending.
        return RenderTypes.entityCutout(texture);
    }

    /**
     * Builds a box spanning both blocks horizontally and 1.25 blocks up from the main block's
     * floor. Example: main at (0,64,0) facing east gives the extension (1,64,0), so the box runs x
     * 0 to 2, y 64 to 65.25, z 0 to 1.
     */
    public AABB getRenderBoundingBox(PigGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();
        Direction facing = blockEntity.getBlockState().getValue(PigGlassCaseBlock.FACING);
        BlockPos extensionPos = mainPos.relative(facing);

        // Taking min and max over both positions keeps the box correct when facing north or west,
        // where the extension has the smaller coordinate. The +1.0 reaches the far face of the
        // block.
        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1.0;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1.0;

        return new AABB(
                minX, mainPos.getY(), minZ,
                maxX, mainPos.getY() + 1.25, maxZ
        );
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // Returning true keeps the case drawn when its main block is out of view, so the part over
        // the extension block does not disappear.
        return true;
    }
}
