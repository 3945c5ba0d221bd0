/*
 * Draws the cat glass case block entity with GeckoLib across the two blocks it occupies. Before
 * each frame addRenderData passes the block entity's variant id under the model's VARIANT ticket,
 * rendering uses a cutout type, and the bounding box covers both blocks.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.CatGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CatGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.CatGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class CatGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<CatGlassCaseBlockEntity, R> {
    public CatGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new CatGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(CatGlassCaseBlockEntity blockEntity, Void data, R renderState, float partialTick) {
        super.addRenderData(blockEntity, data, renderState, partialTick);
        // Stores the variant's id rather than the variant itself, keyed by the ticket declared in
        // CatGlassCaseBlockModel.
        renderState.addGeckolibData(CatGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    // The case spans the main block and the block behind it
    public AABB getRenderBoundingBox(CatGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();
        Direction facing = blockEntity.getBlockState().getValue(CatGlassCaseBlock.FACING);
        // The extension lies opposite the facing: facing north (negative Z) puts it one block
        // south, at z plus 1.
        BlockPos extensionPos = mainPos.relative(facing.getOpposite());
        // Min and max across both positions give a two-block footprint whichever way the case
        // faces; for example main (0,64,0) facing north gives x 0 to 1 and z 0 to 2.
        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1.0D;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1.0D;
        // The box rises 1.25 blocks from the main block's base, leaving room for geometry taller
        // than one block.
        return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.25D, maxZ);
    }

    /**
     * Returning true asks for rendering even when the block entity itself is outside the view.
     */
    public boolean shouldRenderOffScreen() {
        return true;
    }
}
