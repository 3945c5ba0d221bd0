/*
 * Renders the sheep glass case block entity through GeckoLib. Each frame it attaches the case's
 * variant id to the render data and draws with a cutout render type. It reports bounds covering
 * the block and its neighbour in the facing direction.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.SheepGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.SheepGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class SheepGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState> extends GeoBlockRenderer<SheepGlassCaseBlockEntity, R> {

    public SheepGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new SheepGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(SheepGlassCaseBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
        super.addRenderData(blockEntity, relatedObject, renderState, partialTick);
        // Added after the base data, under SheepGlassCaseBlockModel.VARIANT.
        renderState.addGeckolibData(SheepGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // Cutout discards fully transparent texels without blending, unlike the translucent type
        // the item renderer uses.
        return RenderTypes.entityCutout(texture);
    }

    /**
     * Covers the block and its FACING neighbour up to 1.9375 high, then grows 0.25 on every side.
     * Example: main (10, 64, 5) facing east gives neighbour (11, 64, 5), so x 10 to 12, y 64 to
     * 65.9375 and z 5 to 6, widened to 9.75 to 12.25, 63.75 to 66.1875 and 4.75 to 6.25.
     */
    public AABB getRenderBoundingBox(SheepGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();
        Direction facing = blockEntity.getBlockState().getValue(SheepGlassCaseBlock.FACING);
        BlockPos extensionPos = mainPos.relative(facing);
        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1.0D;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1.0D;
        return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.9375D, maxZ).inflate(0.25D);
    }

    /**
     * Always true, which asks for drawing even when the block is outside the view.
     */
    public boolean shouldRenderOffScreen() {
        return true;
    }
}
