/*
 * Renders the camel glass case block entity with GeckoLib. Before the model runs, it passes the
 * block's variant id to the model as GeckoLib data. It also widens culling so that the multi-block
 * case stays visible.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseBlock;
import com.quavizo.animalarmordisplays.block.CamelGlassCaseBlockEntity;
import com.quavizo.animalarmordisplays.model.CamelGlassCaseBlockModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public final class CamelGlassCaseBlockRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<CamelGlassCaseBlockEntity, R> {
    public CamelGlassCaseBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new CamelGlassCaseBlockModel());
    }

    @Override
    public void addRenderData(
            CamelGlassCaseBlockEntity animatable,
            Void relatedObject,
            R renderState,
            float partialTick) {
        super.addRenderData(animatable, relatedObject, renderState, partialTick);

        // The model reads the variant id under the VARIANT ticket to pick its appearance.
        renderState.addGeckolibData(
                CamelGlassCaseBlockModel.VARIANT,
                animatable.getVariant().getId());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    /**
     * Covers the main block plus one block in front and one behind along FACING, raised 3.125
     * blocks and padded by 0.25. For example, main block (10,64,10) facing north spans X 10 to 11
     * and Z 9 to 12, which inflates to (9.75, 63.75, 8.75) through (11.25, 67.375, 12.25).
     */
    public AABB getRenderBoundingBox(CamelGlassCaseBlockEntity blockEntity) {
        BlockPos mainPos = blockEntity.getBlockPos();
        Direction facing = blockEntity.getBlockState().getValue(CamelGlassCaseBlock.FACING);

        BlockPos frontPos = mainPos.relative(facing);
        BlockPos backPos = mainPos.relative(facing.getOpposite());

        double minX = Math.min(mainPos.getX(), Math.min(frontPos.getX(), backPos.getX()));
        double minZ = Math.min(mainPos.getZ(), Math.min(frontPos.getZ(), backPos.getZ()));
        double maxX = Math.max(mainPos.getX(), Math.max(frontPos.getX(), backPos.getX())) + 1.0D;
        double maxZ = Math.max(mainPos.getZ(), Math.max(frontPos.getZ(), backPos.getZ())) + 1.0D;

        return new AABB(
                minX,
                mainPos.getY(),
                minZ,
                maxX,
                mainPos.getY() + 3.125D,
                maxZ
        ).inflate(0.25D);
    }

    @Override
    public boolean shouldRenderOffScreen() {
        return true;
    }
}
