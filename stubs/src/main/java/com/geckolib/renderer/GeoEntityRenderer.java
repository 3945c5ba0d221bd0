// Plain stand-in of GeckoLib's GeoEntityRenderer (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

/**
 * Draws a GeoEntity: extraction fills the vanilla entity state, then the GeckoLib steps (see GeoRenderer); submit
 * runs the render pass with the state's light.
 */
public abstract class GeoEntityRenderer<T extends Entity & GeoAnimatable, R extends EntityRenderState & GeoRenderState>
        extends EntityRenderer<T, R> implements GeoRenderer<T, Void, R> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, Void, R>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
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

    public GeoEntityRenderer<T, R> withRenderLayer(GeoRenderLayer<T, Void, R> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    /**
     * A new, empty render state for this renderer's entities.
     */
    public abstract R createRenderState(@Nullable T animatable, @Nullable Void relatedObject);

    @Override
    public R createRenderState() {
        return createRenderState(null, null);
    }

    @Override
    public void extractRenderState(T entity, R renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        fillRenderState(entity, null, renderState, partialTick);
    }

    /**
     * The pass keeps the default adjustRenderPose, which does nothing, so the model is not turned
     * to the entity's body yaw; GeckoLib's entity renderer rotates the model to that yaw before
     * drawing it.
     */
    @Override
    public void submit(R renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState cameraRenderState) {
        runRenderPass(renderState, poseStack, submitNodeCollector, cameraRenderState, renderState.lightCoords, null);
    }
}
