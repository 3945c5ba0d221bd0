/*
 * Draws the wolf glass case block entity through GeckoLib with a WolfGlassCaseBlockModel, copies
 * the entity's variant id into each render state, and uses a cutout entity render type. Its render
 * bounds span the case's own block plus the neighbouring block in the facing direction, 1.25
 * blocks tall, and it reports that it may render off screen.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.WolfGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.WolfGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class WolfGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<WolfGlassCaseBlockEntity, R> {

    public WolfGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new WolfGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(WolfGlassCaseBlockEntity blockEntity, Void relatedObject, R renderState, float partialTick) {
        super.addRenderData(blockEntity, relatedObject, renderState, partialTick);

        // Runs after super so the base render data is already in place, then stores the variant id
        // under the model's VARIANT key.
        renderState.addGeckolibData(WolfGlassCaseBlockModel.VARIANT, blockEntity.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    public AABB getRenderBoundingBox(WolfGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();
        Direction facing = blockEntity.getBlockState().getValue(WolfGlassCaseBlock.FACING);

        BlockPos extensionPos = mainPos.relative(facing);

        double minX = Math.min(mainPos.getX(), extensionPos.getX());
        double minZ = Math.min(mainPos.getZ(), extensionPos.getZ());
        double maxX = Math.max(mainPos.getX(), extensionPos.getX()) + 1;
        double maxZ = Math.max(mainPos.getZ(), extensionPos.getZ()) + 1;

        // Example: at (10, 64, 5) facing east, the extension is (11, 64, 5), and the box spans x
        // 10 to 12, y 64 to 65.25 and z 5 to 6. Using min and max makes the order of the two
        // blocks irrelevant for every horizontal facing.
        return new AABB(minX, mainPos.getY(), minZ, maxX, mainPos.getY() + 1.25, maxZ);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }
}
