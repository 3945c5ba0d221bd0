// Plain stand-in of GeckoLib's GeoBlockRenderer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/**
 * Draws a GeoBlockEntity: extraction fills the vanilla block entity state, then the GeckoLib steps (see
 * GeoRenderer); submit runs the render pass. The default pose centres the model on the block and turns it to the
 * block's facing.
 */
public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable, R extends BlockEntityRenderState & GeoRenderState>
        implements BlockEntityRenderer<T, R>, GeoRenderer<T, Void, R> {
    private static final DataTicket<Direction> BLOCK_FACING = DataTicket.create("block_facing", Direction.class);

    protected final BlockModelResolver blockModelResolver;
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, Void, R>> renderLayers = new ArrayList<>();

    public GeoBlockRenderer(BlockEntityRendererProvider.Context context, GeoModel<T> model) {
        this.blockModelResolver = context.blockModelResolver();
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R createRenderState() {
        return (R) new RenderState();
    }

    @Override
    public void extractRenderState(T blockEntity, R renderState, float partialTick, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPosition, breakProgress);
        renderState.addGeckolibData(BLOCK_FACING, getBlockStateDirection(blockEntity));
        fillRenderState(blockEntity, null, renderState, partialTick);
    }

    @Override
    public void submit(R renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState cameraRenderState) {
        runRenderPass(renderState, poseStack, submitNodeCollector, cameraRenderState, renderState.lightCoords, null);
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {
        Direction facing = renderPassInfo.getGeckolibData(BLOCK_FACING);
        PoseStack poseStack = renderPassInfo.poseStack();
        poseStack.translate(0.5F, 0.0F, 0.5F);
        if (facing != null) {
            poseStack.rotate(Axis.YP.rotationDegrees(180.0F - facing.toYRot()));
        }
    }

    /**
     * The way the model faces: the block's horizontal facing, else north.
     */
    protected Direction getBlockStateDirection(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        // Only the horizontal facing is read here, so a block that has just the six-way facing
        // property is drawn facing north; GeckoLib's block renderer also reads that property and
        // turns the model up or down for it.
        return state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                ? state.getValue(BlockStateProperties.HORIZONTAL_FACING)
                : Direction.NORTH;
    }

    /**
     * The render state made for block entities: the vanilla one plus GeckoLib data.
     */
    public static class RenderState extends BlockEntityRenderState implements GeoRenderState {
        private final Map<DataTicket<?>, Object> data = new IdentityHashMap<>();

        @Override
        public <D> void addGeckolibData(DataTicket<D> dataTicket, D value) {
            this.data.put(dataTicket, value);
        }

        @Override
        public boolean hasGeckolibData(DataTicket<?> dataTicket) {
            return this.data.containsKey(dataTicket);
        }

        @Override
        public Map<DataTicket<?>, Object> getDataMap() {
            return this.data;
        }
    }
}
